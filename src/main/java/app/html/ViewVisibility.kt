package app.html

import android.view.View

/**
 * Shows or hides a view (hidden views take no space).
 */
object ViewVisibility {
    @JvmStatic
    fun setVisible(visible: Boolean, view: View) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
