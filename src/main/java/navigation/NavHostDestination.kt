package navigation

/** A screen the host's view model asks the host to open. */
sealed class NavHostDestination {
    /** The running challenges screen, showing [challengeId]. */
    data class RunningChallenge(val challengeId: String) : NavHostDestination()

    /** The running start screen. */
    object RunningStart : NavHostDestination()
}
