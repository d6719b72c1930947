package es.braratra.android.project.running.viewmodel

import kotlinx.coroutines.flow.collect

/**
 * Pauses running from wear — delegates to [controlWearRunningUseCase].
 */
internal suspend fun RunningViewModel.pauseRunningFromWear() {
    // collect() suspends until the flow completes, discarding whatever it emits.
    controlWearRunningUseCase.pauseRunning().collect()
}
