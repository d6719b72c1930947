package es.braratra.android.project.common.manager

import android.content.Context
import android.util.Log
import com.evdenor.manager.EvdeNorManager
import com.evdenor.manager.PIOMessageCenterManager
import session.SessionHolder
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's side of the push SDK: points it at the push server and turns on the Message Center.
 */
@Singleton
class OraclePushManager @Inject constructor(context: Context) {

    /** What the app calls on the push SDK; failures of the SDK are handed to [logFailure]. */
    class PushClient(@JvmField val context: Context) {
        @JvmField
        val messageCenter: PIOMessageCenterManager = PIOMessageCenterManager.getInstance(context)

        /** Turns on the fetching of Message Center messages. */
        fun enableMessageCenter() = messageCenter.setEnabled(true)

        /** Turns on the reports of opened Message Center messages. */
        fun enableMessageCenterTracking() = messageCenter.setTrackingEnabled(true)

        /** Logs a push SDK failure instead of letting it stop the app. */
        fun logFailure(e: Throwable) {
            Log.w("OraclePush", "push SDK call failed", e)
        }
    }

    val pushManager: PushClient? = PushClient(context.applicationContext)
    val pushClient: PushClient? get() = pushManager
    val registrationHelper: PushClient? get() = pushManager

    /** Points the push SDK at the push server, which the backend serves under /push. */
    fun registerApp() {
        val baseUrl = SessionHolder.session?.getBaseUrl().orEmpty()
        if (baseUrl.isNotEmpty()) {
            EvdeNorManager.getInstance(pushManager!!.context).setApiHost(baseUrl.trimEnd('/') + "/push")
        }
    }
}
