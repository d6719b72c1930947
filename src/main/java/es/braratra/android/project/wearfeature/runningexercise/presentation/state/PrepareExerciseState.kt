package es.braratra.android.project.wearfeature.runningexercise.presentation.state

/** The countdown before an exercise: it plays until it ends or is tapped, then shouldAnimate is cleared. */
data class PrepareExerciseState(
    val shouldAnimate: Boolean = true,
)
