package es.braratra.android.project.common.util

import android.app.ActivityManager
import android.content.Context

/** Whether this app's process is in the foreground (an activity of it is showing). */
object ForegroundStateChecker {
	fun isAppInForeground(context: Context): Boolean {
		val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
		return activityManager.runningAppProcesses.orEmpty().any {
			it.pid == android.os.Process.myPid() && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
		}
	}
}
