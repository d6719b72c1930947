package es.braratra.android.project.common.composable.util

import androidx.compose.foundation.lazy.LazyListState

/**
 * Creates the initial [LazyListState], restoring the cached position for [key]
 * only when it was stored with the same [params].
 */
internal class ScrollStateFactory(
    private val key: String,
    private val params: String,
    private val initialFirstVisibleItemIndex: Int,
    private val initialFirstVisibleItemScrollOffset: Int
) :
    () -> LazyListState {

    override fun invoke(): LazyListState {
        val entry = ScrollStateCache.entries[key]
        // An entry saved with other params is ignored. The state then starts at the initial index
        // and offset rather than a position from different content.
        val snapshot = if (entry?.params == params) entry else null
        return LazyListState(
            firstVisibleItemIndex = snapshot?.index ?: initialFirstVisibleItemIndex,
            firstVisibleItemScrollOffset = snapshot?.offset ?: initialFirstVisibleItemScrollOffset
        )
    }
}
