/*
 * Shared function object whose invocation does nothing and returns Unit.
 */
package es.braratra.android.project.wearfeature.runningexercise.presentation.composable

internal object RunningScreenNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
