package es.braratra.android.project.myactivity.presentation.viewmodel

import es.braratra.android.project.common.ui.BaseViewModel

/** Scope of the history screen's analytics calls (screen shown, content selected). */
class AnalyticsViewModel : BaseViewModel()
