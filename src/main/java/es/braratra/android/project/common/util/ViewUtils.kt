package es.braratra.android.project.common.util

import android.view.View

/** Shows or hides several views at once (hidden views are GONE). */
object ViewUtils {

	@JvmStatic
	fun setVisible(visible: Boolean, vararg views: View?) {
		views.forEach { it?.visibility = if (visible) View.VISIBLE else View.GONE }
	}

	@JvmStatic
	fun hideViews(hide: Boolean, vararg views: View?) = setVisible(!hide, *views)
}
