package es.braratra.android.project.notifications.ui.viewmodel

import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.ui.BaseViewModel

/** The inbox's analytics events. */
class NotificationAnalyticsViewModel : BaseViewModel() {

    /** The inbox was shown. */
    fun pushOpenEvent() = AnalyticsHelper.onInboxShowed()

    /** A message of the inbox was opened. */
    fun pushOpenEvent(messageId: String, deeplink: String) = AnalyticsHelper.onNotificationRowTapped()

    /** A message's CMS content was shown. */
    fun pushAnalyticsViewEvent(action: String, cmsKey: String) = AnalyticsHelper.onCmsLinkClicked(action, cmsKey)
}
