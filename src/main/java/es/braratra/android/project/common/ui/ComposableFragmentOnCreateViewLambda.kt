package es.braratra.android.project.common.ui

import androidx.compose.runtime.Composable

/**
 * The content that fragment's ComposeView shows: fragment.Content. The Compose compiler skips it
 * when nothing it reads has changed.
 */
internal class ComposableFragmentOnCreateViewLambda(private val fragment: ComposableFragment) {
    val content: @Composable () -> Unit = { fragment.Content() }
}
