/*
 * Loads the community benefits and publishes them to a Compose state for the events screen.
 * requestData collects the use case's flow on the IO dispatcher and skips any emission whose
 * content is already handled. On success it lists benefits still running first and those already
 * ended after them, each group in its own order. On error it stores the error and leaves the
 * current list as it is.
 */
package es.braratra.android.project.communityEvents.presentation.viewModel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import session.SessionDataSource
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.communityEvents.domain.GetBenefitsUseCase
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * ViewModel for the Community Events.
 */
internal class CommunityEventsViewModel(
    private val getBenefitsUseCase: GetBenefitsUseCase,
    private val dispatchers: CoroutineDispatchers,
    override val sessionDataSource: SessionDataSource,
): BaseViewModel() {

    /**
     * Each update copies the current value, so fields not named in a copy keep their earlier
     * values.
     */
    val uiState: MutableState<CommunityEventsUiState> = mutableStateOf(CommunityEventsUiState())


    fun requestData() {

        // Because collectLatest is used, a new emission cancels the handling of the previous one
        // if that handling has not finished.
        viewModelScope.launch(dispatchers.io) {

            getBenefitsUseCase()
                .collectLatest { eventState ->
                    eventState.getContentIfNotHandled()?.run {
                        // Loading and any other Resource cases fall to the empty branch and leave
                        // the state unchanged.
                        when (this) {
                            is Resource.Success -> {
                                // A benefit counts as active only if its end time is strictly
                                // after now: ending 1 ms from now is active, while ending exactly
                                // now is expired. If data is null, benefits becomes null.
                                uiState.value = uiState.value.copy(
                                    benefits = data?.partition { benefit ->
                                        benefit.detailedInfo.endDateCalendar.timeInMillis > System.currentTimeMillis()
                                    }?.let { partition ->
                                        val activeBenefits = partition.first.sortedWith(ActiveBenefitsComparator())
                                        val expiredBenefits = partition.second.sortedWith(ExpiredBenefitsComparator())
                                        // Active benefits come first, so an expired benefit never
                                        // sits above a running one.
                                        activeBenefits + expiredBenefits
                                    }
                                )
                            }
                            is Resource.Error -> {
                                // Only error is replaced; benefits keep the last successful list.
                                uiState.value = uiState.value.copy(error = error)
                            }
                            else -> {}
                        }
                    }
                }

        }

    }

}
