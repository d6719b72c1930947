/*
 * Draws one horizontal bar per value, with a column of per-index labels to its left. The labels
 * and the bars are laid out in two separate columns, so they line up only because both hold one
 * entry per value and use matching spacing. Each bar's width is dataValue / maxValue of the space
 * the column has to offer. For example, with maxValue 10 a value of 5 fills half of it, and the
 * value equal to maxValue fills all of it.
 */
package es.braratra.android.project.commonwearable.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.localizable.LocalizableManager

@Composable
fun HorizontalCharts(
    localizableManager: LocalizableManager,
    data: List<Float>,
    maxValue: Float,
    minValue: Float,
    maxValueColor: Color,
    minValueColor: Color,
    labelColor: Color,
    barsColor: Color,
) {
    Row (
        modifier = Modifier
            .padding(
                vertical = 8.dp
            )
    ) {

        Column(
            modifier = Modifier
                .padding(
                    end = 4.dp
                )
                .wrapContentWidth(),
            verticalArrangement = Arrangement.Center
        ) {
            // There is one label per bar, built from the bar index, so the first label has 1
            // formatted into km_num.
            data.forEachIndexed { index, _ ->
                WearBaseText(
                    text = localizableManager.getLocalizedString(R.string.km_num).format(
                        index + 1
                    ),
                    modifier = Modifier
                        .padding(
                            vertical = 0.dp
                        )
                        .offset(y = (-2).dp),
                    color = labelColor,
                    fontSize = 12.sp
                )
            }
        }

        Column {
            // Each bar has a fixed height of 4 dp, with 2 dp above and 8 dp below. This spacing is
            // what keeps it level with its label in the other column.
            data.forEachIndexed { _, dataValue ->
                Box(
                    modifier = Modifier
                        .padding(
                            top = 2.dp,
                            bottom = 8.dp,
                        )
                        .height(4.dp)
                        .fillMaxWidth(dataValue / maxValue)
                        .background(
                            when (dataValue) {
                                // Colours are picked by exact float equality, with maxValue
                                // checked first. When maxValue equals minValue, the matching bars
                                // take maxValueColor.
                                maxValue -> maxValueColor
                                minValue -> minValueColor
                                else -> barsColor
                            }
                        )
                )
            }
        }
    }
}
