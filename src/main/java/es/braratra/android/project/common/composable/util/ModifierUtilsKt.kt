package es.braratra.android.project.common.composable.util

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp

/**
 * Draws the content and then a line along its bottom edge using [indicatorBorder],
 * inset horizontally by [indicatorPadding] dp on both sides.
 */
fun Modifier.drawCustomIndicatorLine(
    indicatorBorder: BorderStroke,
    indicatorPadding: Float
): Modifier = drawWithContent {
    // Content is drawn first so the line lies on top of it.
    this.drawContent()
    // A zero-width border draws no line.
    if (indicatorBorder.width != 0.0.dp) {
        val strokeWidthPx = indicatorBorder.width.toPx()
        // Centring the stroke half its width above the bottom keeps it inside bounds: a 2 px
        // stroke at height 100 sits at 99, covering 98–100.
        val verticalOffset = size.height - strokeWidthPx / 2
        drawLine(
            brush = indicatorBorder.brush,
            start = Offset(indicatorPadding.dp.toPx(), verticalOffset),
            end = Offset(size.width - indicatorPadding.dp.toPx(), verticalOffset),
            strokeWidth = strokeWidthPx
        )
    }
}
