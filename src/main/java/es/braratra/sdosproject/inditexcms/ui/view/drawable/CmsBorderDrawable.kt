/*
 * Paints its bounds with a solid background color and then strokes a 2 dp border in a second color
 * around the same rectangle; the stroke is centered on the bounds edge, so half of its width lies
 * outside them.
 */
package es.braratra.sdosproject.inditexcms.ui.view.drawable

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import es.braratra.sdosproject.inditexcms.util.CMSScreenUtils

class CmsBorderDrawable(borderColor: Int, backgroundColor: Int) : ShapeDrawable() {
    private val borderPaint = Paint()
    private val backgroundPaint = Paint()

    init {
        backgroundPaint.apply {
            style = Paint.Style.FILL
            color = backgroundColor
        }

        borderPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = CMSScreenUtils.dpToPx(2).toFloat()
            color = borderColor
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, backgroundPaint)
        // Drawn after the fill so the border stays on top of the background.
        canvas.drawRect(bounds, borderPaint)
    }
}
