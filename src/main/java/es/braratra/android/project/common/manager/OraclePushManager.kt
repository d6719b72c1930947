package es.braratra.android.project.common.manager

import android.content.Context
import android.util.Log
import com.evdenor.manager.EvdeNorManager
import com.evdenor.manager.PIOMessageCenterManager
import com.google.android.gms.internal.cast.r1_2
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's side of the push SDK: points it at the push server and turns on the Message Center.
 */
@Singleton
class OraclePushManager @Inject constructor(context: Context) {

    /** What the app calls on the push SDK; failures of the SDK are handed to [i]. */
    class PushClient(@JvmField val a: Context) {
        @JvmField
        val b: PIOMessageCenterManager = PIOMessageCenterManager.getInstance(a)

        /** Turns on the fetching of Message Center messages. */
        fun b() = b.setEnabled(true)

        /** Turns on the reports of opened Message Center messages. */
        fun g() = b.setTrackingEnabled(true)

        /** Logs a push SDK failure instead of letting it stop the app. */
        fun i(e: Throwable) {
            Log.w("OraclePush", "push SDK call failed", e)
        }
    }

    val pushManager: PushClient? = PushClient(context.applicationContext)
    val pushClient: PushClient? get() = pushManager
    val registrationHelper: PushClient? get() = pushManager

    /** Points the push SDK at the push server, which the backend serves under /push. */
    fun registerApp() {
        val baseUrl = r1_2.a?.getBaseUrl().orEmpty()
        if (baseUrl.isNotEmpty()) {
            EvdeNorManager.getInstance(pushManager!!.a).setApiHost(baseUrl.trimEnd('/') + "/push")
        }
    }
}
