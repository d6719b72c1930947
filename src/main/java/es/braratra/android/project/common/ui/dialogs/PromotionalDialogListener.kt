package es.braratra.android.project.common.ui.dialogs

/** Told when the user joins the running challenge a promotion offered. */
interface PromotionalDialogListener {
    fun onRunningChallengeAccepted(challengeId: String)
}
