package es.braratra.android.project.running.viewmodel

import kotlinx.coroutines.flow.collect

/**
 * Resumes running from wear — delegates to [controlWearRunningUseCase].
 */
internal suspend fun RunningViewModel.resumeRunningFromWear() {
    // Suspends until the resume flow completes, ignoring whatever it emits.
    controlWearRunningUseCase.resumeRunning().collect()
}
