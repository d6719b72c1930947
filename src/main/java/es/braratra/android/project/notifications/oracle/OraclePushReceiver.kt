/*
 * Handles a push broadcast. When it carries an "ei" event id, the id becomes the session id, the
 * engagement is stored through EvdeNorManager and engagement extras are added to the intent. The
 * intent is then passed on to PushActionReceiver if it holds an action, image or deep-link extra.
 */
package es.braratra.android.project.notifications.oracle

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import session.SessionHolder
import com.evdenor.manager.EvdeNorManager
import es.braratra.android.project.common.manager.OraclePushManager
import push.PushActionReceiver

class OraclePushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        val eventAction = intent.extras?.get("p_event_action")
        val imgUlr = intent.extras?.get("p_img")
        val dlUrl = intent.extras?.get("p_dl")
        if (intent.hasExtra("ei")) {
            val eventId: String? = intent.getStringExtra("ei")
            // A missing id is stored as an empty string.
            SessionHolder.session.setSessionId(eventId.orEmpty())
            context?.let {
                val oraclePushManager = OraclePushManager(it)
                // Without a context or a registration helper, storing is skipped, but the extras
                // below are still added.
                oraclePushManager.registrationHelper?.let { helper ->
                    try {
                        // Failures are logged through the helper and not rethrown, so tagging and
                        // forwarding still run.
                        EvdeNorManager.getInstance(helper.context).storeEngagementFromIntent(intent)
                    } catch (e: Exception) {
                        helper.logFailure(e)
                    }
                }
            }
            // Added after storing, so the stored engagement reads the intent without these extras;
            // only the forwarded intent carries them.
            intent.putExtra("evdenor_engagement_type", 1)
            intent.putExtra("engagement_id", eventId)
        }
        // The three values were read before the extras were added; an intent with none of them is
        // not forwarded.
        if (eventAction != null || imgUlr != null || dlUrl != null) {
            PushActionReceiver().onReceive(context, intent)
        }
    }
}
