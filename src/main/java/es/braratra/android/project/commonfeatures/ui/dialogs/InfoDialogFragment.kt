/*
 * Builds an alert dialog with a single text field for a new playlist's name. On Save, it passes
 * the trimmed name to the parent fragment, but only if that parent implements
 * EditFromPlaylistListener.
 */
package es.braratra.android.project.commonfeatures.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.inditex.oyshotwu.R

/** Asks for the name of a new playlist and hands it to the fragment that shows it. */
class InfoDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val name = EditText(requireContext()).apply { setHint(R.string.edit_from_playlist_new_name) }
        // Cancel has a null listener, so it only closes the dialog. Save also closes it, even when
        // the trimmed name is empty and nothing is sent.
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.create_list)
            .setView(name)
            .setPositiveButton(R.string.edit_from_playlist_save) { _, _ ->
                name.text.toString().trim().takeIf { it.isNotEmpty() }?.let {
                    (parentFragment as? EditFromPlaylistListener)?.onCreatePlaylistConfirmed(it)
                }
            }
            .setNegativeButton(R.string.edit_from_playlist_cancel, null)
            .create()
    }
}
