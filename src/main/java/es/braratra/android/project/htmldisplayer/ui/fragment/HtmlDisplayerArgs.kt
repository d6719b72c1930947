package es.braratra.android.project.htmldisplayer.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Safe-Args arguments of htmlDisplayerFragment: inline HTML or a URL to load, both empty by default.
 */
data class HtmlDisplayerArgs(
    val htmlContent: String = "",
    val url: String = "",
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("htmlContent", htmlContent)
        putString("url", url)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HtmlDisplayerArgs = HtmlDisplayerArgs(
            bundle.getString("htmlContent") ?: "",
            bundle.getString("url") ?: "",
        )
    }
}
