package es.braratra.sdosproject.inditexcms.ui.recycler

import android.graphics.Point
import android.view.View

/**
 * Any class extending ScaleStrategy has the responsibility of returning the View that
 * would be scaled based on the x,y touch Point inside the given root view
 */
abstract class ScaleStrategy {

    /**
     * These bound the accumulated scale factor during a pinch. By default the range is 0.5 to 3.
     */
    open val maxScaleFactor: Float get() = MAX_SCALE_FACTOR

    open val minScaleFactor: Float get() = MIN_SCALE_FACTOR

    /**
     * Must return the correct view to be scaled given the rootView and the touchCoordinates
     * to be used as a support
     *
     * @param rootView The parent View containing the views to scale
     */
    abstract fun getScalableView(
        rootView: View,
        touchCoordinates: Point,
        position: Int
    ): View?

    /**
     * When this returns true, views outside the scaled view's chain fade to alpha 0 while scaling
     * and back to 1 afterwards.
     */
    open fun shouldHideUnscaledViews(): Boolean = false

    companion object {
        private const val MAX_SCALE_FACTOR = 3f
        private const val MIN_SCALE_FACTOR = .5f
    }
}
