/*
 * Draws a circular progress ring for a whole-number percentage and writes that number with a
 * percent sign in its centre. The Box stacks the full-size ring under the label, so the caller's
 * modifier sets the size of both.
 */
package es.braratra.android.project.common.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.DefaultColors

@Composable
fun BaseCircularProgressIndicator(
    progress: Int,
    modifier: Modifier = Modifier,
    progressBarColor: Color = DefaultColors.accent,
    progressBarStrokeSize: Float = 3f,
    progressBarTrackColor: Color = DefaultColors.track,
    textColor: Color = Color.Transparent,
    textSize: TextUnit = 12.sp,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Progress is read as a percentage, so 45 fills 0.45 of the ring. The stroke size is a
        // plain Float turned into dp here.
        CircularProgressIndicator(
            progress = progress.toFloat() / 100,
            modifier = Modifier.fillMaxSize(),
            color = progressBarColor,
            strokeWidth = progressBarStrokeSize.dp,
            trackColor = progressBarTrackColor
        )

        // With the default transparent textColor the label is laid out but not visible, so a
        // colour must be passed to show it.
        BaseText(
            text = "$progress%",
            color = textColor,
            fontSize = textSize,
            textAlign = TextAlign.Center
        )
    }
}
