/*
 * Scales a line's height by factor while keeping the descent's share of it. Example: ascent -40,
 * descent 10 and factor 1.5 give height 75, descent 15 and ascent -60.
 */
package es.braratra.sdosproject.inditexdrafjsrender.spans

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.roundToInt

class AbsoluteHeightSpan(private val factor: Float) : LineHeightSpan {
    private var scaledHeight: Int? = null

    override fun chooseHeight (
            text: CharSequence?,
            start: Int,
            end: Int,
            spanstartv: Int,
            v: Int,
            fontMetrics: Paint.FontMetricsInt
    ) {
        val lineHeight = fontMetrics.descent - fontMetrics.ascent
        // Computed from the first line measured and cached, so later lines get the same absolute
        // height even if their fonts differ.
        val scaledHeight = scaledHeight ?: (lineHeight * factor).toInt().also { scaledHeight = it }
        scaledHeight?.let {
            fontMetrics.descent = (fontMetrics.descent * (scaledHeight.toFloat() / lineHeight)).roundToInt()
            fontMetrics.ascent = fontMetrics.descent - scaledHeight
        }
    }
}
