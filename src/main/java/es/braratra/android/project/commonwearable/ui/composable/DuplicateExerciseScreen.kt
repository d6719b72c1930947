/*
 * Builds a Wear OS screen with a localized message and two full-width white buttons stacked in a
 * scrollable column, each button forwarding its tap to a caller-supplied callback. One scroll
 * state is shared by the column's vertical scroll, the Scaffold's position indicator and the
 * rotary handler, so crown or bezel turns move the same content the indicator tracks. The column
 * must hold focus to receive rotary events, which is why it is both focusable and tied to a focus
 * requester. All visible strings are resolved through the supplied LocalizableManager.
 */
package es.braratra.android.project.commonwearable.ui.composable

import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.rotary.onRotaryScrollEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.rememberActiveFocusRequester
import androidx.wear.compose.material.PositionIndicator
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.TimeText

import com.inditex.oyshotwu.R

import es.braratra.android.project.common.composable.utils.fillMaxHorizontalRectangle
import es.braratra.android.project.common.localizable.LocalizableManager

import kotlinx.coroutines.launch

@Composable
fun DuplicateExerciseScreen(
    localizableManager: LocalizableManager,
    onStartNewTrainingPressed: () -> Unit,
    onContinueTrainingPressed: () -> Unit,
) {
    // Created outside the Scaffold so the position indicator slot and the content slot read the
    // same instance.
    val scrollState = rememberScrollState()
    // Drawn as a sibling before the Scaffold rather than passed through its timeText slot.
    TimeText()
    Scaffold(
        positionIndicator = { PositionIndicator(
            scrollState = scrollState
        ) },
        content = {
            val focusRequester = rememberActiveFocusRequester()
            val coroutineScope = rememberCoroutineScope()
            Column(
                modifier = Modifier
                    .fillMaxHorizontalRectangle()
                    .verticalScroll(scrollState)
                    // Scrolls the content with the rotating bezel or crown
                    .onRotaryScrollEvent {
                        // The rotary callback is not a suspend function, so the suspend scroll
                        // calls are launched in the composition's scope.
                        coroutineScope.launch {
                            // Negative pixel values scroll upward, and the scroll state clamps
                            // movement to the range from zero to its maximum.
                            scrollState.scrollBy(it.verticalScrollPixels)
                            scrollState.animateScrollBy(0f)
                        }
                        // Returning true marks the rotary event as consumed, so it does not
                        // propagate to parent handlers.
                        true
                    }
                    .focusRequester(focusRequester)
                    .focusable(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Plain floats are converted with .dp at each use; paddingSmall serves as both the
                // horizontal inset and the gap between the two buttons.
                val paddingSmall = 10f
                val paddingTop = 30f
                Spacer(modifier = Modifier.height(paddingTop.dp))
                WearBaseText(
                    text = localizableManager.getLocalizedString(R.string.watch_duplicate_exercise),
                    modifier = Modifier
                        .padding(paddingSmall.dp, 0f.dp)
                        .fillMaxWidth(1f),
                    fontWeight = FontWeight.W400
                )
                val paddingMedium = 15f
                Spacer(modifier = Modifier.height(paddingMedium.dp))
                // Tapping this button calls onStartNewTrainingPressed.
                WearBaseButton(
                    text = localizableManager.getLocalizedString(R.string.finish),
                    modifier = Modifier
                        .padding(paddingSmall.dp, 0f.dp)
                        .fillMaxWidth(1f)
                        .height(52.dp),
                    color = Color.White,
                    onClick = onStartNewTrainingPressed
                )
                Spacer(modifier = Modifier.height(paddingSmall.dp))
                // Tapping this button calls onContinueTrainingPressed.
                WearBaseButton(
                    text = localizableManager.getLocalizedString(R.string.discard),
                    modifier = Modifier
                        .padding(paddingSmall.dp, 0f.dp)
                        .fillMaxWidth(1f)
                        .height(52.dp),
                    color = Color.White,
                    onClick = onContinueTrainingPressed
                )
                // takeIf yields null on non-round screens. The spacer then falls back to 8.dp,
                // while round screens get 70.dp below the last button.
                val paddingBottom = 70.dp.takeIf { LocalConfiguration.current.isScreenRound }
                Spacer(modifier = Modifier.height(paddingBottom ?: 8.dp))
            }
        }
    )
}
