/*
 * Each method forwards one screen or button moment to AnalyticsHelper with no arguments; the
 * proceed and pause methods map to the results screen's events.
 */
package es.braratra.android.project.running.viewmodel

import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.ui.BaseViewModel

/** Analytics of the running screen and its pause (results) screen. */
class RunningAnalyticsViewModel : BaseViewModel() {

    fun onRunningScreenShowed() = AnalyticsHelper.onRunningScreenShowed()

    fun onRunningStopClicked() = AnalyticsHelper.onRunningStopClicked()

    fun onRunningProceedClicked() = AnalyticsHelper.onRunningResultsPlayClicked()

    fun onPauseScreen() = AnalyticsHelper.onRunningResultsScreenShowed()
}
