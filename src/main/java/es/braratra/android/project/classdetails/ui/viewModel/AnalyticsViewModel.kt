package es.braratra.android.project.classdetails.ui.viewModel

import es.braratra.android.project.common.ui.BaseViewModel

/** The running challenge screen's analytics data: the screen the user came from, when known. */
class AnalyticsViewModel : BaseViewModel() {
	var origin: String? = null
}
