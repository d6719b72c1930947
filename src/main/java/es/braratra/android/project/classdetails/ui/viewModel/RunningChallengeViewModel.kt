/*
 * Loads a running challenge by id and records enrolment in it, exposing both results through one
 * Compose-observed UI state. Each request launches on the IO dispatcher and collects a use case's
 * flow of events. Each event's content is taken at most once through getContentIfNotHandled, and
 * only Success or Error results change state. Every change copies the current state and replaces
 * it through setUiState.
 */
package es.braratra.android.project.classdetails.ui.viewModel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import es.braratra.android.project.classdetails.domain.GetRunningChallengeUseCase
import es.braratra.android.project.classdetails.domain.SetRunningChallengeEnroledUseCase
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import challenge.ChallengeTarget
import state.RunningChallengeUiState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import session.SessionDataSource
import media.MediaManager
import actions.FlashTrainActions

class RunningChallengeViewModel(
    private val getRunningChallengeUseCase: GetRunningChallengeUseCase,
    private val setRunningChallengeEnroledUseCase: SetRunningChallengeEnroledUseCase,
    private val dispatchers: CoroutineDispatchers,
    val mediaManager: MediaManager,
    override val sessionDataSource: SessionDataSource
) : BaseViewModel(), FlashTrainActions {
    override val errorMessage: MutableLiveData<String> = MutableLiveData()
    /**
     * Backing Compose state, so any replacement through setUiState triggers recomposition for
     * readers of uiState.
     */
    private val _uiState: MutableState<RunningChallengeUiState> = mutableStateOf(RunningChallengeUiState())

    val uiState: RunningChallengeUiState
        get() = _uiState.value

    fun setUiState(newState: RunningChallengeUiState) {
        _uiState.value = newState
    }

    /**
     * The enable flag is not used, so every target goes straight to navigate.
     */
    override fun updateTarget(target: ChallengeTarget, enable: Boolean) {
        navigate(target)
    }

    fun requestRunningChallengeData(challengeId: String) {
        // Loading is shown before the coroutine starts and is cleared only by a Success or Error
        // result.
        setUiState(uiState.copy(isLoading = true))
        viewModelScope.launch(dispatchers.io) {
            // If the use case returns null, nothing is collected and isLoading stays true.
            getRunningChallengeUseCase(challengeId)?.collectLatest { event ->
                event.getContentIfNotHandled()?.let { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            setUiState(uiState.copy(isLoading = false, runningChallenge = resource.data))
                        }
                        is Resource.Error -> {
                            // A failed load also drops any challenge shown from an earlier call.
                            setUiState(uiState.copy(isLoading = false, runningChallenge = null))
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    fun setRunningChallengeEnroled(challengeId: String){
        viewModelScope.launch(dispatchers.io){
            // The flag is always true, so this call only enrols and never un-enrols.
            setRunningChallengeEnroledUseCase(challengeId, true).collectLatest { event ->
                event.getContentIfNotHandled()?.let { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            // The challenge returned by enrolment replaces the loaded one,
                            // together with the enrolled flag.
                            setUiState (uiState.copy(runningChallenge = resource.data, isEnroled = true))
                        }
                        is Resource.Error -> {
                            // On failure the current challenge and enrolment flag are kept, and
                            // only the error is stored.
                            setUiState (uiState.copy(error = resource.error))
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
