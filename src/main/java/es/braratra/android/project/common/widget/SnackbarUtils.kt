package es.braratra.android.project.common.widget

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Short messages at the bottom of the screen. */
object SnackbarUtils {

    /** Shows [message] on [view]; with an [actionText] and [action] the snackbar gets a button. */
    @JvmStatic
    fun showMessage(view: View, message: String, actionText: String?, action: View.OnClickListener?) {
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        if (actionText != null && action != null) {
            snackbar.setAction(actionText, action)
        }
        snackbar.show()
    }
}
