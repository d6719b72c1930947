package es.braratra.android.project.myactivity.ui.viewModel

import es.braratra.android.project.common.ui.BaseViewModel

/** Scope of the event detail screen's analytics calls. */
class AnalyticsViewModel : BaseViewModel()
