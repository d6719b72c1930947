package es.braratra.android.project.classdetails.ui.widget

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.inditex.oyshotwu.R

/**
 * Tells the user a challenge starts on the date in CHALLENGE_START_DATE_KEY and offers to notify
 * them, which asks the parent ([CountdownDialogListener]) for the notification permission.
 */
class CountdownDialogFragment : DialogFragment() {

	interface CountdownDialogListener {
		fun requestNotificationPermission()
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val startDate = arguments?.getString("CHALLENGE_START_DATE_KEY").orEmpty()
		return AlertDialog.Builder(requireContext())
			.setMessage(getString(R.string.ot_it_starts_at) + " " + startDate)
			.setPositiveButton(android.R.string.ok) { _, _ ->
				(parentFragment as? CountdownDialogListener)?.requestNotificationPermission()
			}
			.create()
	}
}
