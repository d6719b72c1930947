package es.braratra.android.project.selectstore.viewmodel

import es.braratra.android.project.common.ui.BaseViewModel

/** Scope of the select-store screen's analytics calls (country, language, screen shown). */
class AnalyticsViewModel : BaseViewModel()
