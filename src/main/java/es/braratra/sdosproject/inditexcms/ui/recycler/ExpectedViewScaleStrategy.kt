/*
 * Finds, in a touched item's view tree, the first visible view of the configured class whose
 * on-screen bounds contain the touch point, and asks for unscaled views to be hidden. The search
 * is depth-first over children in layout order, and the position argument is ignored.
 */
package es.braratra.sdosproject.inditexcms.ui.recycler

import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import es.braratra.sdosproject.inditexcms.util.ViewUtils

class ExpectedViewScaleStrategy(
        private val expectedView: Class<out View>,
) : ScaleStrategy() {

    override fun shouldHideUnscaledViews(): Boolean {
        return true
    }

    override fun getScalableView(rootView: View, touchCoordinates: Point, position: Int): View? {
        return findViewUnderTouch(rootView, touchCoordinates)
    }

    private fun findViewUnderTouch(root: View, touchCoordinates: Point): View? {
        return if (root is ViewGroup) {
            root.children.forEach { child ->
                val viewToValidate = if (child is ViewGroup){
                    findViewUnderTouch(child, touchCoordinates)
                } else {
                    child
                }
                if (isUnderTouch(viewToValidate, touchCoordinates)
                        && isExpectedView(viewToValidate)
                        && ViewUtils.isVisible(viewToValidate)) {
                    return@findViewUnderTouch viewToValidate
                }
            }
            null
        } else if (isExpectedView(root)) {
            root
        } else {
            null
        }
    }

    private fun isExpectedView(view: View?): Boolean {
        return expectedView.isInstance(view)
    }

    private fun isUnderTouch(view: View?, touchCoordinates: Point): Boolean {
        val rect = Rect()
        // For a null view the rect stays empty, so contains returns false.
        view?.getGlobalVisibleRect(rect)
        return rect.contains(touchCoordinates.x, touchCoordinates.y)
    }
}
