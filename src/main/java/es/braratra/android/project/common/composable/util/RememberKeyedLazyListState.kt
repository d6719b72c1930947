package es.braratra.android.project.common.composable.util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** A list state kept while [key] stays the same; a new key (a cleared scroll position) starts again at the top. */
@Composable
fun rememberKeyedLazyListState(key: String): LazyListState = remember(key) { LazyListState() }
