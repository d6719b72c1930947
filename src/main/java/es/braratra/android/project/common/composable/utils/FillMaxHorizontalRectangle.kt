package es.braratra.android.project.common.composable.utils

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import kotlin.math.sqrt

/**
 * Fills the width of the screen's inscribed square: on a round watch the sides are cut by
 * (1 - 1/√2) / 2 of the width each, so content at the edges stays visible; a square screen
 * keeps its full width.
 */
fun Modifier.fillMaxHorizontalRectangle(): Modifier = composed {
    val configuration = LocalConfiguration.current
    val inset = if (configuration.isScreenRound) {
        (configuration.screenWidthDp * (1f - 1f / sqrt(2f)) / 2f).dp
    } else {
        0.dp
    }
    fillMaxWidth().padding(horizontal = inset)
}
