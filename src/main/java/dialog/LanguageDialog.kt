package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.inditex.oyshotwu.R

/** Told when the user chooses to change the country and language. */
interface LanguageDialogListener {
    fun onLanguageSelected()
}

/** Asks before leaving for the country and language selection; the parent fragment is told. */
class LanguageDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.country_language)
            // Dismissed before the parent leaves, or the parent's child manager keeps it and shows it again on return.
            .setPositiveButton(R.string.next) { _, _ -> dismiss(); (parentFragment as? LanguageDialogListener)?.onLanguageSelected() }
            .setNegativeButton(R.string.notifications_drop_out_confirm_dialog_button_cancel, null)
            .create()
}
