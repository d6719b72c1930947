package es.braratra.sdosproject.inditexcms.ui.recycler

import android.graphics.Point
import android.view.View

/**
 * Strategy that offers no view to scale and keeps every unscaled view shown.
 */
class NoViewScaleStrategy : ScaleStrategy() {

    override fun shouldHideUnscaledViews(): Boolean {
        return false
    }

    override fun getScalableView(rootView: View, touchCoordinates: Point, position: Int): View? {
        return null
    }
}
