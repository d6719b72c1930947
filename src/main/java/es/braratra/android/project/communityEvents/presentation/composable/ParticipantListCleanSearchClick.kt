/*
 * Wraps onCleanSearchClicked in a no-argument callback that only delegates to it.
 */
package es.braratra.android.project.communityEvents.presentation.composable



private class ParticipantListCleanSearchClick(private val onCleanSearchClicked: Function0<Unit>) : Function0<Unit> {
    override fun invoke(): Unit = onCleanSearchClicked.invoke()
}
