/*
 * Shows a single-button alert with the localized challenge-joined text; DialogFragment rebuilds it
 * through onCreateDialog after configuration changes.
 */
package es.braratra.android.project.common.ui.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.localizable.LocalizableManager

/** Confirms that the user joined a running challenge. */
class ChallengeJoinedDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The texts go through a LocalizableManager made fresh from the current context.
        val localizableManager = LocalizableManager(requireContext())
        // The positive button has a null listener, so tapping it only dismisses the dialog.
        return AlertDialog.Builder(requireContext())
            .setMessage(localizableManager.getLocalizedString(R.string.challenge_joined))
            .setPositiveButton(localizableManager.getLocalizedString(R.string.ok), null)
            .create()
    }
}
