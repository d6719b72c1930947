package es.braratra.android.project.launcher.ui.viewmodel

import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.ui.BaseViewModel

/** Hands the app version and the device to analytics when the app starts. */
class AnalyticsViewModel : BaseViewModel() {

    fun setCodeVersion(codeVersion: String) = AnalyticsHelper.updateCodeVersion(codeVersion)

    fun setDevice(device: String) = AnalyticsHelper.updateDevice(device)
}
