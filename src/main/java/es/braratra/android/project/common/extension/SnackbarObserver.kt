/*
 * Shows an event's string as a Snackbar over the activity's content view. It does this only while
 * the fragment still has a context and an activity.
 */
package es.braratra.android.project.common.extension

import android.app.Activity
import android.view.View

import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar

import es.braratra.android.project.common.util.lifecycle.Event

class SnackbarObserver(private val fragment: Fragment) :
	(Event<String>) -> Unit {

	/**
	 * 0 equals Snackbar.LENGTH_LONG.
	 */
	private val timeLength: Int = 0

	override fun invoke(event: Event<String>) {
		event.getContentIfNotHandled()?.let {
			if (fragment.context != null) {
				val activity: Activity? = fragment.activity
				if (activity != null) {
					val view = activity.findViewById<View>(android.R.id.content)
					Snackbar.make(view, it, timeLength).show()
				}
			}
		}
	}
}
