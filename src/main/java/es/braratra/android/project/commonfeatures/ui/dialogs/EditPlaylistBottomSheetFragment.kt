/*
 * Shows a bottom sheet for editing a playlist, filled from its fragment arguments. The name
 * argument pre-fills the input, and a boolean argument decides whether the delete icon is shown.
 * Each button gets a click listener built with this fragment, so the listener can reach the
 * fragment's state and its EditPlaylistListener.
 */
package es.braratra.android.project.commonfeatures.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.widget.InditexButton

private const val KEY_PLAYLIST_NAME = "key_playlist_name"
private const val KEY_PLAYLIST_ID = "key_playlist_id"
private const val KEY_DELETE_BUTTON_VISIBLE = "key_delete_button_visible"


class EditPlaylistBottomSheetFragment : BottomSheetDialogFragment() {

    private val playlistName by lazy { arguments?.getString(KEY_PLAYLIST_NAME) }

    private val playlistId by lazy { arguments?.getString(KEY_PLAYLIST_ID) }

    private var deleteButton: ImageView? = null

    private var nameInput: EditText? = null

    private var saveButton: InditexButton? = null

    /**
     * Recomputed on each read. A parent fragment that implements EditPlaylistListener wins over
     * the activity, and null is returned when neither does, so callers must handle the case of no
     * listener.
     */
    val listener: EditPlaylistListener?
        get() = when {
            parentFragment is EditPlaylistListener -> parentFragment as EditPlaylistListener
            activity is EditPlaylistListener -> activity as EditPlaylistListener
            else -> null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.Playlist_BottomSheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.setOnShowListener(EditPlaylistDialogShowListener())
        return inflater.inflate(R.layout.bottom_sheet__edit_playlist, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        deleteButton = view.findViewById(R.id.edit_playlist__img__delete)
        val nameInputLayout = view.findViewById<TextInputLayout>(R.id.edit_playlist__input_layout__name)
        nameInput = view.findViewById(R.id.edit_playlist__input__name)
        saveButton = view.findViewById(R.id.edit_playlist__btn__save)
        view.findViewById<InditexButton>(R.id.edit_playlist__btn__cancel)?.setOnClickListener(CancelEditPlaylistClickListener(this))
        saveButton?.setOnClickListener(SaveEditPlaylistClickListener(this))
        deleteButton?.setOnClickListener(DeletePlaylistClickListener(this))
        // A missing name argument leaves the field empty; the field is filled again from the
        // arguments whenever the view is recreated.
        nameInput?.setText(playlistName)
        // The delete icon shows only when the argument is explicitly true; otherwise INVISIBLE
        // keeps its layout space, so the other views do not shift.
        deleteButton?.visibility = if (arguments?.getBoolean(KEY_DELETE_BUTTON_VISIBLE, false) == true) View.VISIBLE else View.INVISIBLE
    }
}
