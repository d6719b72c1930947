package es.braratra.android.project.sportclasses.viewmodel

import es.braratra.android.project.common.ui.BaseViewModel

/** The "for you" tab's analytics data: where a running challenge was started from, when known. */
class TrainingClassesAnalyticsViewModel : BaseViewModel() {
	var source: String? = null
}
