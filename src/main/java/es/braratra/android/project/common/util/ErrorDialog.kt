package es.braratra.android.project.common.util

import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.error.AsyncError

/** Tells the user a request failed: the server's message when it sent one, else a general one. */
fun Fragment.showErrorDialog(error: AsyncError?) {
    val message = (error as? AsyncError.ServerError)?.debugMessage?.takeIf { it.isNotBlank() }
        ?: getString(R.string.general_fail_message)
    MaterialAlertDialogBuilder(requireContext())
        .setMessage(message)
        .setPositiveButton(R.string.dialog_ok, null)
        .show()
}
