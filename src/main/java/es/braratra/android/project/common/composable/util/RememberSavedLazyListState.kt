package es.braratra.android.project.common.composable.util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * A [LazyListState] whose position is kept under [key] while the app runs: restored from
 * [ScrollStateCache] when the list comes back with the same [params], saved when it leaves.
 */
@Composable
fun rememberSavedLazyListState(
	key: String,
	params: String = "",
	initialFirstVisibleItemIndex: Int = 0,
	initialFirstVisibleItemScrollOffset: Int = 0,
): LazyListState {
	val scrollState = rememberSaveable(
		saver = LazyListState.Saver,
		init = ScrollStateFactory(key, params, initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset)
	)
	DisposableEffect(key, params, effect = DisposableEffectCallback(scrollState, key, params))
	return scrollState
}
