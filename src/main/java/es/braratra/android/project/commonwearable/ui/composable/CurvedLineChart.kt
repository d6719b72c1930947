/*
 * Draws a smooth line chart on a Canvas: five horizontal guide lines, ten tick marks along the
 * bottom, a curve through the data points, and a labelled dot at the points equal to maxValue and
 * minValue. The curve and the marker positions are worked out in one pass over the data. Markers
 * are drawn after the curve so they sit on top of it.
 */
package es.braratra.android.project.commonwearable.ui.composable

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CurvedLineChart(
    dataPoints: List<Float>,
    maxValue: Float,
    minValue: Float,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same text measurer is kept across recompositions rather than rebuilt on
    // each one.
    val textMeasurer = rememberTextMeasurer()

    Canvas(modifier = modifier) {
        val width = size.width
        val height = size.height
        val path = Path()

        // Spreads the points evenly so the last one lands on the right edge, e.g. width 300 with 4
        // points gives a step of 100 and x values 0, 100, 200 and 300.
        val xStep = width / (dataPoints.size - 1)
        val maxY = height - 10
        // Scales so the largest point sits 10 px below the top, e.g. height 100 and largest value
        // 45 give a scale of 2 and y = 100 - 90 = 10; an empty list falls back to 1.
        val yScale = maxY / (dataPoints.maxOrNull() ?: 1f)

        for (i in 0..4) {
            // With height 100 the spacing is 22, so the guide lines fall at y = 0, 22, 44, 66 and
            // 88.
            val y = i * (height / 4 - 3)
            drawLine(
                color = Color.White,
                start = Offset(0f, y),
                end = Offset(width, y),
                alpha = 0.5f
            )
        }

        // Tick marks along the bottom edge; the first one has no length
        for (i in 0..9) {
            val x = i * (width / 10)
            drawLine(
                color = Color.White,
                start = Offset(x, height),
                end = if (i == 0) Offset(x, height) else Offset(x, height - 18),
                alpha = 0.4f
            )
        }

        var maxRhtPoint: Offset? = null
        var minRhtPoint: Offset? = null

        dataPoints.forEachIndexed { index, value ->
            val x = index * xStep
            val y = height - (value * yScale)

            if (index == 0) {
                path.moveTo(x, y)
            } else {
                val prevX = (index - 1) * xStep
                val prevY = height - (dataPoints[index - 1] * yScale)
                // Both control points share the midpoint x, with the previous and current y
                // values, so the curve is flat at each data point and bends between them.
                val controlX = (x - prevX) / 2 + prevX
                path.cubicTo(controlX, prevY, controlX, y, x, y)

                // The match uses exact float equality and only points after the first are checked.
                // A later match overwrites an earlier one, and a value equal to both counts as
                // max.
                if (value == maxValue) {
                    maxRhtPoint = Offset(x, y)
                } else if (value == minValue) {
                    minRhtPoint = Offset(x, y)
                }
            }
        }

        drawPath(
            path = path,
            color = color,
            style = Stroke(width = 1.dp.toPx())
        )

        // The label goes 10 px left of and 30 px above the point. A 4 dp white circle with a 3 dp
        // circle in the line colour on top forms a ringed dot.
        maxRhtPoint?.let { point ->
            drawText(
                textMeasurer = textMeasurer,
                text = buildAnnotatedString {
                    withStyle(SpanStyle(color = Color.White, fontSize = 8.sp, fontWeight = FontWeight.Bold)) {
                        append(maxValue.toInt().toString())
                    }
                },
                topLeft = Offset(maxRhtPoint!!.x - 10, maxRhtPoint!!.y - 30),
                size = Size(200f, 20f)
            )

            drawCircle(
                color = Color.White,
                radius = 4.dp.toPx(),
                center = point
            )

            drawCircle(
                color = color,
                radius = 3.dp.toPx(),
                center = point
            )
        }

        // Same label and ringed dot as for the maximum, showing minValue.
        minRhtPoint?.let { point ->
            drawText(
                textMeasurer = textMeasurer,
                text = buildAnnotatedString {
                    withStyle(SpanStyle(color = Color.White, fontSize = 8.sp, fontWeight = FontWeight.Bold)) {
                        append(minValue.toInt().toString())
                    }
                },
                topLeft = Offset(minRhtPoint!!.x - 10, minRhtPoint!!.y - 30),
                size = Size(200f, 20f)
            )

            drawCircle(
                color = Color.White,
                radius = 4.dp.toPx(),
                center = point
            )

            drawCircle(
                color = color,
                radius = 3.dp.toPx(),
                center = point
            )
        }
    }
}
