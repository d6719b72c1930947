package es.braratra.android.project.wearfeature.home.presentation.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.TimeText

/**
 * Held as a top-level value, so every caller gets the same lambda instance.
 */
internal val timeTextLambda: @Composable () -> Unit = {
    TimeText()
}
/**
 * Fixed 16dp gap; it only works as item content inside a ScalingLazyColumn.
 */
internal val spacerItemLambda: @Composable ScalingLazyListItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(16.dp))
}
