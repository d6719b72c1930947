package twucms

import es.braratra.android.project.common.ui.BaseViewModel

/** The analytics side of TWUCMSFragment; its events go to AnalyticsHelper. */
class TWUCMSAnalyticsViewModel : BaseViewModel()
