package events

/** What the welcome and onboarding view models ask their screen to do. */
sealed class OnboardingEvent {
    /** Open [destination]. */
    data class Navigate(val destination: Any) : OnboardingEvent()
}
