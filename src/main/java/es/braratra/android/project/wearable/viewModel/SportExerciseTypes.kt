package es.braratra.android.project.wearable.viewModel

import androidx.health.services.client.data.ExerciseType
import es.braratra.android.project.data.model.appconfig.SportActivityTypes

/** Which Health Services exercise records each sport on the watch. */
object SportExerciseTypes {

    /** The Health Services exercise that records a sport. */
    fun exerciseTypeOf(sportType: SportActivityTypes): ExerciseType = when (sportType) {
        is SportActivityTypes.Running -> ExerciseType.RUNNING
        // A walk goes the running path (MainViewModel.startRunning), whose distance, pace and route
        // ExerciseService records for RUNNING only.
        is SportActivityTypes.Walking -> ExerciseType.RUNNING
        is SportActivityTypes.Yoga -> ExerciseType.YOGA
        is SportActivityTypes.Pilates -> ExerciseType.PILATES
        is SportActivityTypes.KickBoxing -> ExerciseType.BOXING
        is SportActivityTypes.Dance -> ExerciseType.DANCING
        is SportActivityTypes.CycloInDoor -> ExerciseType.BIKING_STATIONARY
        is SportActivityTypes.Barre -> ExerciseType.STRENGTH_TRAINING
        is SportActivityTypes.Fitness -> ExerciseType.WORKOUT
        is SportActivityTypes.Unknown -> ExerciseType.UNKNOWN
    }
}
