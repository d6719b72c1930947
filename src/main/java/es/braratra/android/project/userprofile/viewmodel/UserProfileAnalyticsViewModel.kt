package es.braratra.android.project.userprofile.viewmodel

import es.braratra.android.project.common.ui.BaseViewModel
import javax.inject.Inject

/**
 * The profile screens' analytics scope: a screen gets it before reporting its events to
 * AnalyticsHelper.
 */
class UserProfileAnalyticsViewModel @Inject constructor() : BaseViewModel()
