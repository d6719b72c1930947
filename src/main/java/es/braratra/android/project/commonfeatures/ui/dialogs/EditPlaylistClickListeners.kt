package es.braratra.android.project.commonfeatures.ui.dialogs

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.inditex.oyshotwu.R

/** Opens the edit sheet fully expanded. */
class EditPlaylistDialogShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

/** Closes the sheet without changes. */
class CancelEditPlaylistClickListener(private val fragment: EditPlaylistBottomSheetFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.dismiss()
}

/** Hands the typed name of the playlist to the screen below, then closes. */
class SaveEditPlaylistClickListener(private val fragment: EditPlaylistBottomSheetFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val name = fragment.view?.findViewById<EditText>(R.id.edit_playlist__input__name)?.text?.toString().orEmpty()
        fragment.listener?.onPlaylistNameSaved(fragment.arguments?.getString("key_playlist_id"), name)
        fragment.dismiss()
    }
}

/** Asks the screen below to remove the playlist, then closes. */
class DeletePlaylistClickListener(private val fragment: EditPlaylistBottomSheetFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.listener?.onPlaylistDeleteClicked(fragment.arguments?.getString("key_playlist_id"))
        fragment.dismiss()
    }
}
