package es.braratra.android.project.htmldisplayer.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Safe-Args arguments of htmlDisplayerFragment: inline HTML or a URL to load, both empty by default,
 * and whether the close button shows.
 */
data class HtmlDisplayerArgs(
    val htmlContent: String = "",
    val url: String = "",
    val showCloseButton: Boolean = true,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("htmlContent", htmlContent)
        putString("url", url)
        putBoolean("showCloseButton", showCloseButton)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HtmlDisplayerArgs = HtmlDisplayerArgs(
            bundle.getString("htmlContent") ?: "",
            bundle.getString("url") ?: "",
            bundle.getBoolean("showCloseButton", true),
        )
    }
}
