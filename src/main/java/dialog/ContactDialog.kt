package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.inditex.oyshotwu.R

/** Told when the user picks the contact option. */
interface ContactDialogListener {
    fun onContactOptionSelected()
}

/** Offers the ways to contact us; the choice goes to the parent fragment. */
class ContactDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.contact)
            .setItems(arrayOf(getString(R.string.profile_feedback))) { _, _ ->
                dismiss()
                (parentFragment as? ContactDialogListener)?.onContactOptionSelected()
            }
            .create()
}
