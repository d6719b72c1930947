package es.braratra.android.project.common.util

import android.content.Context
import android.net.Uri
import android.view.View
import kotlin.math.roundToInt

/** Shows (VISIBLE) or hides (GONE) every given view; null views are skipped. */
fun setViewsVisibility(visible: Boolean, vararg views: View?) {
    views.forEach { it?.visibility = if (visible) View.VISIBLE else View.GONE }
}

fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

/** Adds to [builder] each of [parameters] that [uri] does not carry yet. */
fun appendQueryParameters(builder: Uri.Builder, uri: Uri, parameters: Map<String, String>) {
    parameters.filterKeys { uri.getQueryParameter(it) == null }.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
}
