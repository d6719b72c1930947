/*
 * Runs a once-per-second loop, for as long as the given scope is active, that refreshes running
 * data and checks for auto-pause. Each tick launches its work on viewModelScope with the default
 * dispatcher.
 */
package es.braratra.android.project.running.viewmodel

import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The loop that, while [scope] is active, updates running data every second
 * and handles auto-pause detection.
 */
internal suspend fun RunningViewModel.runRunningJob(scope: CoroutineScope) {
    while (scope.isActive) {
        if (sessionDataSource.isRunningActive()) {
            val elapsedTimeSinceLastLocation = Calendar.getInstance().timeInMillis - lastLocationTime
            // For example, a last fix at 10,000 ms and a current time of 15,001 ms gives 5,001,
            // which triggers auto-pause handling, while exactly 5,000 does not.
            if (elapsedTimeSinceLastLocation > 5000L) {
                runningJob?.cancel()
                viewModelScope.launch(dispatchers.default) {
                    stopRunningByAutoPauseIfNeeded()
                }
            }
        }
        // This runs on every tick, even when the session is not active.
        viewModelScope.launch(dispatchers.default) {
            updateRunningData()
        }
        delay(1000L)
    }
}
