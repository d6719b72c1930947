package es.braratra.android.project.wearfeature.runningexercise.presentation.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import es.braratra.android.project.wearfeature.runningexercise.presentation.state.PrepareExerciseState
import session.SessionDataSource

/** Holds the countdown screen's state; the countdown length comes from the session settings. */
class PrepareExerciseViewModel(
    val countDownProvider: SessionDataSource,
) : ViewModel() {

    val animationState = mutableStateOf(PrepareExerciseState())
}
