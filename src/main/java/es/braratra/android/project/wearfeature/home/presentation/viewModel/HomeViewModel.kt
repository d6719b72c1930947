package es.braratra.android.project.wearfeature.home.presentation.viewModel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import es.braratra.android.project.commonwearable.domain.UserLoggedInFlowUseCase
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import home.state.HomeState

class HomeViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val isUserLoggedUseCase: UserLoggedInFlowUseCase,
) : ViewModel() {

    /**
     * Starts from the default state (the full sport list). The setter is private, so only this class can replace
     * the state.
     */
    var uiState = mutableStateOf(HomeState())
        private set

    fun onCreate() {
        // Collection runs on the io dispatcher until viewModelScope is cancelled. Each call to
        // onCreate starts another collector.
        viewModelScope.launch(dispatchers.io) {
            // Emitted values are not used here, and uiState is not updated.
            isUserLoggedUseCase.observeUserLoggedIn().collect()
        }
    }

}
