/*
 * Dims the screen with a translucent black mask and cuts circular holes in it at given points. The
 * mask is an off-screen bitmap that onDraw creates on the first draw, when the view's size is
 * known. That first draw also punches the initial hole at the stored location. Later calls paint
 * into the bitmap only and don't invalidate the view, so the caller has to trigger a redraw to
 * show them. Until the first onDraw, every drawing method does nothing because no mask canvas
 * exists yet.
 */
package es.braratra.android.project.flashTrainings.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import colors.ColorTools
import com.inditex.oyshotwu.R

class RoundedRectUsingPath(context: Context, attrs: AttributeSet?) :
    View(context, attrs, 0) {
    private var maskBitmap: Bitmap? = null
    private var maskCanvas: Canvas? = null
    private val fillPaint = Paint()

    private val roundRectF = RectF(0f, 0f, 0f, 0f)
    /**
     * Index 0 is x and index 1 is y. A missing index, or a null list, falls back to 0.
     */
    private var location: List<Float>? = emptyList()

    /**
     * Alpha is (255 * 0.8).toInt() = 204, so the mask is 80% opaque black.
     */
    init {
        // This outer rect is the area outside the painting that we want to dim

        fillPaint.color = ColorTools.withAlpha(resources.getColor(R.color.black, null), (255 * 0.8).toInt())
    }

    /**
     * Circle radius as a fraction of the view width. For example, a 1000 px wide view that matches
     * neither large flag gets a radius of 70 px.
     */
    private fun getCirclePercentage(): Float =
        when {
            resources.getBoolean(R.bool.isLargeLandDevice) -> 0.02f
            resources.getBoolean(R.bool.isLargePortDevice) -> 0.03f
            else -> 0.07f
        }

    private fun getRoundRectStartMarginPercentage(): Float =
        if (resources.getBoolean(R.bool.isLargeDevice)) 0.01f else 0.02f

    private fun getRoundRectVerticalPercentage(): Float =
        if (resources.getBoolean(R.bool.isLargeDevice)) 0.026f else 0.056f

    /**
     * Repaints the circle at the stored location with the dim colour, which covers a hole cut
     * there earlier.
     */
    fun drawCurrentCircle() {
        if (maskCanvas != null) {
            maskCanvas!!.drawCircle(
                (location?.getOrNull(0) ?: 0f), (location?.getOrNull(1) ?: 0f),
                width * getCirclePercentage(), fillPaint
            )
        }
    }

    fun drawCircleAt(location: List<Float>) {
        if (maskCanvas != null) {
            maskCanvas!!.drawCircle(
                (location.getOrNull(0) ?: 0f), (location.getOrNull(1) ?: 0f),
                width * getCirclePercentage(), fillPaint
            )
        }
    }

    /**
     * CLEAR mode sets the pixels under the circle to fully transparent, so the content behind
     * shows through.
     */
    fun clearCircleAt(location: List<Float>) {
        if (maskCanvas != null) {
            maskCanvas!!.drawCircle(
                (location.getOrNull(0) ?: 0f), (location.getOrNull(1) ?: 0f),
                width * getCirclePercentage(), clearPaint
            )
        }
    }


    private val transparentPaint = Paint().apply {
        color = resources.getColor(android.R.color.transparent, null)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val clearPaint = Paint().apply {
        color = resources.getColor(android.R.color.transparent, null)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Create a bitmap once the size is known and clear the mask if necessary.
        if (maskBitmap == null) {
            // The bitmap is made only once, so it keeps the width and height the view had at its
            // first draw.
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)?.also {
                maskCanvas = Canvas(it)
            }
            maskCanvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), fillPaint)

            //Draw the initial bookmark recycler
            if (maskCanvas != null) {
                // Uses whatever location was set before the first draw. A location set later only
                // matters for drawCurrentCircle.
                maskCanvas!!.drawCircle(
                    (location?.getOrNull(0) ?: 0f), (location?.getOrNull(1) ?: 0f),
                    width * getCirclePercentage(), clearPaint
                )
            }
        }

        // Draw the mask bitmap.
        maskBitmap?.let { canvas.drawBitmap(it, 0f, 0f, fillPaint) }
    }

    /**
     * Only stores the point. It takes effect at the first onDraw or on the next drawCurrentCircle
     * call.
     */
    fun setBookmarkRecyclerLocation(location: List<Float>) {
        this.location = location
    }
}
