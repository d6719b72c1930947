package es.braratra.android.project.common.composable.util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult

/** Scroll positions of lists kept by key while the app runs, with the params of their content. */
internal object ScrollStateCache {

	data class Entry(val params: String, val index: Int, val offset: Int)

	val entries = HashMap<String, Entry>()
}

/** Saves the position of [scrollState] under [key] when the list leaves the composition. */
internal class ConfigurationMapper(
	private val scrollState: LazyListState,
	private val key: String,
	private val params: String
) : DisposableEffectResult {

	override fun dispose() {
		ScrollStateCache.entries[key] = ScrollStateCache.Entry(
			params,
			scrollState.firstVisibleItemIndex,
			scrollState.firstVisibleItemScrollOffset
		)
	}
}
