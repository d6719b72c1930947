/*
 * A shared no-op callback that returns Unit when invoked.
 */
package es.braratra.android.project.communityEvents.presentation.composable

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
