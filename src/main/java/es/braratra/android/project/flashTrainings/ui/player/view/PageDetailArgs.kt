package es.braratra.android.project.flashTrainings.ui.player.view

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the flash videos list: [url], the collection to show first (none: all). */
data class PageDetailArgs(val url: String? = null) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle) = PageDetailArgs(bundle.getString("url"))
	}
}
