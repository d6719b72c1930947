/*
 * Scales the whole item root view regardless of touch point or position, and keeps unscaled views
 * visible.
 */
package es.braratra.sdosproject.inditexcms.ui.recycler

import android.graphics.Point
import android.view.View

internal class AnyViewScaleStrategy : ScaleStrategy() {
	override fun getScalableView(rootView: View, touchCoordinates: Point, position: Int): View? = rootView

	override fun shouldHideUnscaledViews(): Boolean = false
}
