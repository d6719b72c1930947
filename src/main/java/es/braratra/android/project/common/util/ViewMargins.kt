package es.braratra.android.project.common.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible

/** Sets the given margins (in dp) of a view whose parent uses margin layout params. */
fun View.applyMargin(top: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    val density = resources.displayMetrics.density
    top?.let { params.topMargin = (it * density).toInt() }
    bottom?.let { params.bottomMargin = (it * density).toInt() }
    layoutParams = params
}

/** Shows the views when [visible] is true, else hides them (GONE). */
fun setVisibleIf(visible: Boolean, vararg views: View?) {
    views.forEach { it?.isVisible = visible }
}
