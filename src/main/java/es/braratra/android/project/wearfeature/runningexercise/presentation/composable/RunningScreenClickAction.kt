/*
 * Function object that forwards each invocation to the wrapped click lambda.
 */
package es.braratra.android.project.wearfeature.runningexercise.presentation.composable

internal class RunningScreenClickAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}
