package es.braratra.android.project.sportclasses.viewmodel

import es.braratra.android.project.common.ui.BaseViewModel

/** The sport classes screens' analytics data: the sport shown, which the filter events report. */
class AnalyticsViewModel : BaseViewModel() {
	var sportId: String? = null
}
