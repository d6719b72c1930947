/*
 * Shows a confirm-or-cancel message and forwards only the confirmation, to the parent fragment
 * when it implements Listener.
 */
package playlist

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.inditex.oyshotwu.R

/** Asks before removing an item; the fragment that shows it hears the answer through [Listener]. */
class DeleteDialogFragment : DialogFragment() {

    interface Listener {
        fun onDeleteConfirmed()
    }

    /**
     * If the parent fragment is missing or doesn't implement Listener, accepting just closes the
     * dialog and nothing is called.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.class_details_delete)
            .setPositiveButton(R.string.class_details_delete_accept) { _, _ ->
                (parentFragment as? Listener)?.onDeleteConfirmed()
            }
            .setNegativeButton(R.string.class_details_delete_cancel, null)
            .create()
}
