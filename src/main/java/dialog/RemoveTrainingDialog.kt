package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.inditex.oyshotwu.R

/** Told when the user confirms removing the training. */
interface RemoveTrainingDialogListener {
    fun loadTraining()
}

/** Asks before removing a training from the history; the answer goes to the parent fragment. */
class RemoveTrainingDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.remove_training)
            .setPositiveButton(R.string.class_details_delete_accept) { _, _ ->
                (parentFragment as? RemoveTrainingDialogListener)?.loadTraining()
            }
            .setNegativeButton(R.string.class_details_delete_cancel, null)
            .create()
}
