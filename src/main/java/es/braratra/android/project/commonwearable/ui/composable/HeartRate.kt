/*
 * Draws a heart-rate summary for a sport track. It first thins the track's per-minute readings
 * into a list of points, then draws them with CurvedLineChart scaled between the track's ppmMax
 * and ppmMin, with a row of maximum and minimum labels below. A null track, or a track with no
 * kept points, leaves the column empty.
 */
package es.braratra.android.project.commonwearable.ui.composable

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import theme.WearColors

@Composable
fun HeartRate(
    sportTrack: SportTrackBo?
) {

    val context: Context = LocalContext.current

    // A reading is kept if it is at least 5 above or below the last kept reading, or if it equals
    // ppmMax or ppmMin. For example, readings 70, 72, 76, 90 with max 90 and min 70 give 70, 76,
    // 90, because 72 is only 2 away from 70.
    val data: List<Float> = sportTrack?.let { track ->

        val buffer = mutableListOf<Float>()

        // Shared by all the lists of the track
        var diff = 0
        var max = false
        var min = false

        // The nested lists are read in order as one sequence, so the comparison value carries
        // across list boundaries.
        track.ppmsMin.forEach { list ->

            list.forEach { ppm ->

                val diffPlus = ppm >= (diff + 5)
                val diffLess = ppm <= (diff - 5)
                val isDiff = diffPlus || diffLess

                val isMaxHeartRate = ppm == track.ppmMax
                val isMinHeartRate = ppm == track.ppmMin

                if (
                    isDiff
                    ||
                    isMaxHeartRate
                    ||
                    isMinHeartRate
                ) {
                    if (!max && isMaxHeartRate) {
                        buffer.add(ppm.toFloat())
                        max = true
                    } else if (!min && isMinHeartRate) {
                        buffer.add(ppm.toFloat())
                        min = true
                    } else {
                        buffer.add(ppm.toFloat())
                    }
                    // The reference moves only when a reading is kept, so slow drifts are caught
                    // once they reach 5 in total from the last kept point, not from the previous
                    // reading.
                    diff = ppm
                }
            }
        }
        buffer.toList()
    } ?: listOf()

    Column(
        modifier = Modifier
            .padding(horizontal = 2.dp)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {

        // The chart and the labels are both skipped when no point was kept.
        if (data.isNotEmpty()) {

            CurvedLineChart(
                dataPoints = data,
                maxValue = (sportTrack?.ppmMax ?: 0).toFloat(),
                minValue = (sportTrack?.ppmMin ?: 0).toFloat(),
                color = WearColors.chartLine,
                modifier = Modifier
                    .padding(start = 6.dp, top = 12.dp, end = 6.dp)
                    .fillMaxWidth()
                    .height(70.dp)
            )

            Row (
                verticalAlignment = Alignment.CenterVertically
            ) {

                val heartRateMax = sportTrack?.ppmMax ?: 0

                // A value of 0 is shown with the no-value string instead of the number, so a
                // missing track and a zero maximum look the same.
                val heartRateMaxStr = if (heartRateMax != 0) {
                    context.getString(R.string.maximum_num, heartRateMax)
                } else {
                    context.getString(R.string.maximum_num_no_value)
                }

                WearBaseText(
                    text = heartRateMaxStr,
                    color = WearColors.label
                )

                Spacer(
                    modifier = Modifier
                        .width(6.dp)
                )

                val heartRateMin = sportTrack?.ppmMin ?: 0

                // Same rule as the maximum: 0 selects the no-value string.
                val heartRateMinStr = if (heartRateMin != 0) {
                    context.getString(R.string.minimum_num, heartRateMin)
                } else {
                    context.getString(R.string.minimum_num_no_value)
                }

                WearBaseText(
                    text = heartRateMinStr,
                    color = WearColors.label
                )
            }
        }
    }
}
