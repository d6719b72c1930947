package es.braratra.android.project.communityEvents.presentation.composable

import ar.ZeroArgFunction

private class ParticipantListCleanSearchClick(private val onCleanSearchClicked: ZeroArgFunction<Unit>) : ZeroArgFunction<Unit> {
    /**
     * Only forwards the click; it adds no state change of its own.
     */
    override fun invoke(): Unit = onCleanSearchClicked.invoke()
}
