package es.braratra.android.project.myactivity.presentation.composable.item.util

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/*
 * The history timeline's scroll effect: while more rows follow below, the last visible row is
 * drawn smaller and faded, as if coming in; at the end of the list every row is drawn in full.
 */

@Composable
private fun isFading(currentIndex: Int, lastVisibleItemIndex: Int, state: LazyListState): Boolean {
    val isAtBottom = remember(state) { derivedStateOf(IsAtBottomLambda(state)) }
    return currentIndex == lastVisibleItemIndex && !isAtBottom.value
}

@Composable
fun Int.getItemAlpha(lastVisibleItemIndex: Int, state: LazyListState): State<Float> =
    animateFloatAsState(if (isFading(this, lastVisibleItemIndex, state)) 0.4f else 1f, label = "alpha")

@Composable
fun Int.getItemScale(lastVisibleItemIndex: Int, state: LazyListState): State<Float> =
    animateFloatAsState(if (isFading(this, lastVisibleItemIndex, state)) 0.9f else 1f, label = "scale")

/** The gap above a fading row. */
@Composable
fun readTopOffset(currentIndex: Int, lastVisibleItemIndex: Int, state: LazyListState): State<Dp> =
    animateDpAsState(if (isFading(currentIndex, lastVisibleItemIndex, state)) 4.dp else 0.dp, label = "top")

/** The gap below a fading row. */
@Composable
fun readBottomOffset(currentIndex: Int, lastVisibleItemIndex: Int, state: LazyListState): State<Dp> =
    animateDpAsState(if (isFading(currentIndex, lastVisibleItemIndex, state)) 4.dp else 0.dp, label = "bottom")
