/*
 * Passes a notification's id and CMS key to notificationDetailFragment through a Bundle. Both
 * default to empty strings when absent, so the arguments are never null.
 */
package es.braratra.android.project.notifications.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of notificationDetailFragment (nav_graph__notifications). */
data class NotificationDetailFragmentArgs(
    val notificationId: String = "",
    val cmsKey: String = ""
) : NavArgs {

    /**
     * These keys must match the ones fromBundle reads.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putString("notificationId", notificationId)
        putString("cmsKey", cmsKey)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationDetailFragmentArgs = NotificationDetailFragmentArgs(
            bundle.getString("notificationId") ?: "",
            bundle.getString("cmsKey") ?: ""
        )
    }
}
