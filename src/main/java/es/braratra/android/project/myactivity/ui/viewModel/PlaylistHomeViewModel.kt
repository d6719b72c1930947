package es.braratra.android.project.myactivity.ui.viewModel

import es.braratra.android.project.common.ui.BaseViewModel

/** The analytics view model of the playlists page (its events go through AnalyticsHelper). */
class PlaylistHomeViewModel : BaseViewModel()
