package push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Acts on a marketing push: opens the app on the push's deep link ("p_dl"), flagged as a push
 * open with its engagement id so that the open is reported.
 */
class PushActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        val link = intent.getStringExtra("p_dl")
        if (context == null || link.isNullOrEmpty()) return
        val open = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            .setClassName(context, "es.braratra.android.project.NavHostActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("IS_ORACLE_PUSH", true)
        intent.getStringExtra("engagement_id")?.let { open.putExtra("ei", it) }
        context.startActivity(open)
    }
}
