package es.braratra.android.project.commonfeatures.viewmodel

import es.braratra.android.project.common.ui.BaseViewModel

/** The analytics view model of the playlists sheet (its events go through AnalyticsHelper). */
class AnalyticsViewModel : BaseViewModel()
