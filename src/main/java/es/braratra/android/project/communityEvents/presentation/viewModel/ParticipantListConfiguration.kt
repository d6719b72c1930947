package es.braratra.android.project.communityEvents.presentation.viewModel

import session.SessionDataSource

/** The participant list's settings, kept in the session: the minutes between synchronisations (5 unless set). */
class ParticipantListConfiguration(private val sessionDataSource: SessionDataSource) {
	fun refreshIntervalMinutes(): Long = sessionDataSource.read("KEY_PARTICIPANT_LIST_REFRESH_MINUTES", 5L)
}
