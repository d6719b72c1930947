package es.braratra.android.project.sportclasses.viewmodel

import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.analytics.enums.ProcedenceFilter
import es.braratra.android.project.analytics.enums.SportTypeEnum
import es.braratra.android.project.common.ui.BaseViewModel

/** The sport classes screens' analytics data: the sport shown, which the filter events report. */
class AnalyticsViewModel : BaseViewModel() {
	var sportId: String? = null

	/** A discipline area chosen in a sport's tab ([action] is the [ProcedenceFilter] value). */
	fun trackAreaSelected(category: String, action: Int, parentArea: String, area: String) =
		AnalyticsHelper.onFilterSelected(SportTypeEnum.fromCode(sportId), area, ProcedenceFilter.fromValue(action))

	/** An item chosen in a selection list ([action] is the [ProcedenceFilter] value). */
	fun trackSelection(category: String, action: Int, code: String, name: String) =
		AnalyticsHelper.onFilterSelected(SportTypeEnum.fromCode(sportId), name, ProcedenceFilter.fromValue(action))
}
