package events

/** A running challenge started by the user: its uuid for this run, its id and where it was started from. */
data class ChallengeStartedEvent(val challengeUuid: String, val challengeId: String, val source: String)
