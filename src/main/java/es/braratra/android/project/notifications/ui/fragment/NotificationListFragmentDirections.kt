/*
 * Builds the navigation from the inbox to a notification's detail. The private
 * ActionNotificationListToDetail pairs the action id with the Bundle from
 * NotificationDetailFragmentArgs, so both screens share one set of keys.
 */
package es.braratra.android.project.notifications.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R

/** Where the inbox (notificationListFragment) leads. */
object NotificationListFragmentDirections {

    private data class ActionNotificationListToDetail(val notificationId: String, val cmsKey: String) : NavDirections {
        override val actionId: Int get() = R.id.action_notificationList_to_detail
        /**
         * The Bundle is rebuilt on every read.
         */
        override val arguments: Bundle get() = NotificationDetailFragmentArgs(notificationId, cmsKey).toBundle()
    }

    fun actionNotificationListToDetail(notificationId: String, cmsKey: String): NavDirections =
        ActionNotificationListToDetail(notificationId, cmsKey)
}
