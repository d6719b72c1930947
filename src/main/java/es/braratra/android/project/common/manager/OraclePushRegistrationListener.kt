package es.braratra.android.project.common.manager

import android.util.Log
import com.evdenor.manager.EvdeNorManager

/**
 * Hears whether the open of a push was reported to the push server.
 */
class OraclePushRegistrationListener : EvdeNorManager.EngagementListener {
    override fun onEngagementResult(success: Boolean) {
        if (!success) Log.w("OraclePush", "push open not reported")
    }
}
