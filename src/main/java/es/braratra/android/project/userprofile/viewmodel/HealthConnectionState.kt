package es.braratra.android.project.userprofile.viewmodel

import android.content.Context
import android.widget.Toast

/**
 * What the health connection screen does next. The screen takes the two ways back itself; any
 * other state handles itself with the screen's context.
 */
sealed class HealthConnectionState {

	/** A health platform can be connected: the screen waits for the user's choice. */
	data object HealthConnectionReady : HealthConnectionState()

	/** The user leaves without connecting. */
	data object OnBackWithoutSave : HealthConnectionState()

	/** The connection is saved in the profile: on to the app. */
	data object OnBackWithSave : HealthConnectionState()

	/** Saving the connection failed: the reason is shown. */
	data class Failed(val message: String) : HealthConnectionState() {
		override fun handleEvent(context: Context) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()
	}

	open fun handleEvent(context: Context) = Unit
}
