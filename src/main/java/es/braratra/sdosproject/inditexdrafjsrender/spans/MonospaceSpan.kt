/*
 * Replacement span that draws each character in an equal-width cell. The cell width is the widest
 * glyph in the whole text, or only in the span's range when ignoreFullText is set. getSize
 * reserves one cell per character, and draw centres each glyph in its cell. The color starts at 0,
 * which is transparent, until setColor is called.
 */
package es.braratra.sdosproject.inditexdrafjsrender.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class MonospaceSpan : ReplacementSpan() {
    private var ignoreFullText: Boolean = false
    private var color: Int = 0

    /**
     * Fills the caller's widths array when one is given, so draw can reuse each glyph's width.
     * Returns the rounded maximum, or 0 for an empty range.
     */
    private fun getMaxCharWidth(paint: Paint, text: CharSequence, start: Int, end: Int, widths: FloatArray?): Int {
        val widthsInternal = widths ?: FloatArray(end - start)
        paint.getTextWidths(text, start, end, widthsInternal)
        var maxCharWidth = 0f
        for (width in widthsInternal) {
            maxCharWidth = if (maxCharWidth < width) width else maxCharWidth
        }
        return Math.round(maxCharWidth)
    }

    override fun draw(canvas: Canvas,
                      text: CharSequence,
                      startDraw: Int,
                      endDraw: Int,
                      xStart: Float,
                      top: Int, y: Int,
                      bottom: Int,
                      paint: Paint
    ) {
        val count = endDraw - startDraw
        val widths = FloatArray(count)
        // This call is still needed to fill widths, even when the full-text maximum replaces its
        // result.
        var maxCharWidth = getMaxCharWidth(paint, text, startDraw, endDraw, widths)
        if (!ignoreFullText) maxCharWidth = getMaxCharWidth(paint, text, 0, text.length, null)

        paint.color = color

        for (i in 0 until count) {
            val w = widths[i]
            // Example: with a 20 px cell, a 12 px glyph is offset by 4 px to centre it.
            val halfInnerWidth = (maxCharWidth - w) / 2

            canvas.drawText(text, startDraw + i, startDraw + i + 1, halfInnerWidth + (xStart + maxCharWidth * i), y.toFloat(), paint)
        }
    }

    override fun getSize(paint: Paint,
                         text: CharSequence,
                         start: Int,
                         end: Int,
                         fm: Paint.FontMetricsInt?
    ): Int {
        // Copies the paint's font metrics so the span does not change the line height.
        fm?.also { paint.getFontMetricsInt(it) }

        var count = end - start
        // A newline at either end takes no cell; e.g. "ab\n" reserves 2 cells, not 3.
        if (text[start] == '\n') count--
        if (text[end - 1] == '\n') count--
        if (count < 0) count = 0

        val maxCharWidth = if (ignoreFullText) getMaxCharWidth(paint, text, start, end, null) else getMaxCharWidth(paint, text, 0, text.length, null)

        return count * maxCharWidth
    }

    fun setColor(color: Int) {
        this.color = color
    }

    fun setIgnoreFullText(ignoreFullText: Boolean) {
        this.ignoreFullText = ignoreFullText
    }
}
