/*
 * Records whether the running screen's binding to StepUpdatesService is live; the returned binder
 * is not kept.
 */
package es.braratra.android.project.common.services

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

/** The running screen's binding to [StepUpdatesService]. */
class StepUpdatesServiceConnection : ServiceConnection {

	var isBound: Boolean = false
		private set

	override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
		isBound = true
	}

	/**
	 * Runs when the connection to the service is lost; unbindService does not call it.
	 */
	override fun onServiceDisconnected(name: ComponentName?) {
		isBound = false
	}
}
