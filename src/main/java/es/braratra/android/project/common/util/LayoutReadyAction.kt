package es.braratra.android.project.common.util

import android.view.View
import android.view.ViewTreeObserver

/** Runs [action] once, at the next layout of [view], then stops listening. */
class LayoutReadyAction(private val view: View, private val action: () -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        action()
    }
}
