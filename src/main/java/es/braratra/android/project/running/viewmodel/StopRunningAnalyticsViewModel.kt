package es.braratra.android.project.running.viewmodel

import es.braratra.android.project.common.ui.BaseViewModel

/** Analytics of the stop sheet of a run. */
class StopRunningAnalyticsViewModel : BaseViewModel()
