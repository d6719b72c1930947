package es.braratra.android.project.analytics.enums

/**
 * Onboarding screen an event comes from, in the order FirebaseClient maps them.
 */
enum class ProcedenceEnum {
    FREQUENCY,
    ACTIVITY,
    LEVEL_YOGA,
    LEVEL_FITNESS,
    STYLE_YOGA,
    TRAINING_BASE,
    GOAL,
    GOAL_RUNNING,
    GOAL_YOGA,
    GOAL_FITNESS,
    PERSONAL_DETAILS,
}
