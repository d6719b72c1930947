/*
 * Draws one vertical bar per value in a bottom-aligned row. Each bar is 2.14 dp wide, and its
 * height is dataValue / maxValue of the row's height. For example, with maxValue 8 a value of 2 is
 * a quarter as tall as the tallest bar.
 */
package es.braratra.android.project.commonwearable.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun VerticalCharts(
    data: List<Float>,
    maxValue: Float,
    minValue: Float,
    maxValueColor: Color,
    minValueColor: Color,
    barsColor: Color,
    modifier: Modifier = Modifier
) {

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Bottom
    ) {
        // Every bar after the first gets 0.68 dp of start padding, which acts as the gap between
        // bars.
        data.forEachIndexed { index, dataValue ->

            Box(
                modifier = Modifier
                    // No separation before the first bar
                    .padding(
                        start = if(index == 0)
                            0.dp else 0.68.dp,
                    )
                    .width(2.14.dp)
                    .fillMaxHeight(dataValue / maxValue) // To keep it in the graphic range max height
                    .background(
                            when (dataValue) {
                                // Exact equality with maxValue is tested before minValue, so
                                // maxValueColor wins when the two limits are equal.
                                maxValue -> maxValueColor
                                minValue -> minValueColor
                                else -> barsColor
                            }
                    )
            )
        }
    }
}
