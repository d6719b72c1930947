package es.braratra.android.project.launcher.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R

/**
 * Safe-Args directions from the launcher to the HTML screen that shows the update or maintenance
 * message.
 */
data class HtmlContentFragment(val htmlContent: String) : NavDirections {
    override val actionId: Int = R.id.go_to_html_displayer

    override val arguments: Bundle
        get() = Bundle().apply { putString("htmlContent", htmlContent) }
}
