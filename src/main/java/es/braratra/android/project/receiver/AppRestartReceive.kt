/*
 * Resumes the download service's pending downloads when the device finishes booting; broadcasts
 * with any other action are ignored.
 */
package es.braratra.android.project.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import es.braratra.android.project.downloadservice.OyshoDownloadService

class AppRestartReceive : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "android.intent.action.BOOT_COMPLETED") {
            OyshoDownloadService.resumeDownloads(context)
        }
    }
}
