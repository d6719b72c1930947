/*
 * Builds a one-button alert whose message depends on whether the download succeeded, taking its
 * texts through LocalizableManager.
 */
package download

import android.app.AlertDialog
import android.content.Context
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.localizable.LocalizableManager

/** Tells that a class download ended, well or not. */
class DownloadFinishedDialog(context: Context, successful: Boolean) : AlertDialog(context) {
    init {
        val localizableManager = LocalizableManager(context)
        // successful picks download_finished, otherwise download_failed.
        setMessage(localizableManager.getLocalizedString(if (successful) R.string.download_finished else R.string.download_failed))
        // The OK button only dismisses the dialog; nothing else is told of the tap.
        setButton(BUTTON_POSITIVE, localizableManager.getLocalizedString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
    }
}
