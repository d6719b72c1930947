package es.braratra.android.project.onboarding.viewmodel

import es.braratra.android.project.common.ui.BaseViewModel

/** The welcome screen's analytics scope; its events go through AnalyticsHelper. */
class WelcomeAnalyticsViewModel : BaseViewModel()
