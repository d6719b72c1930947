/*
 * Provides a DisposableEffect body as a function object, so the effect's setup lives in a class
 * holding the scroll state, key and params.
 */
package es.braratra.android.project.common.composable.util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/**
 * DisposableEffect body that hands [scrollState] to a [ConfigurationMapper] for [key] and [params].
 */
internal class DisposableEffectCallback(
    private val scrollState: LazyListState,
    private val key: String,
    private val params: String
) :
    (DisposableEffectScope) -> DisposableEffectResult {

    /**
     * The scope argument is unused; each time Compose runs the effect, a new ConfigurationMapper
     * is built, and its dispose runs when the effect leaves.
     */
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult =
        ConfigurationMapper(scrollState, key, params)
}
