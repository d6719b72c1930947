package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.inditex.oyshotwu.R

/** Tells that a class of a workout or challenge opens once the classes before it are done. */
class LockedClassDialog : DialogFragment() {
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
		MaterialAlertDialogBuilder(requireContext())
			.setTitle(R.string.class_details_locked_title)
			.setMessage(R.string.class_details_locked_message)
			.setPositiveButton(android.R.string.ok, null)
			.create()
}
