package es.braratra.android.project.communityEvents.presentation.viewModel

import es.braratra.android.project.common.ui.BaseViewModel

/** The community events screens' analytics model; the QR check-in results are reported through AnalyticsHelper. */
class CommunityAnalyticsViewModel : BaseViewModel()
