package es.braratra.android.project.common.viewmodel

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import es.braratra.android.project.common.domain.GetInboxCounterUseCase
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.MutableSourceLiveData
import es.braratra.android.project.common.util.lifecycle.changeSource
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.SessionDataSource

class BaseFragmentViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val getInboxCounterUseCase: GetInboxCounterUseCase,
    override val sessionDataSource: SessionDataSource,
) : BaseViewModel() {

    val inboxCounter = MutableSourceLiveData<Int>(dispatchers)

    fun requestInboxCounter() {
        viewModelScope.launch(dispatchers.default) {
            // Each call replaces the counter's source, so only the latest flow feeds inboxCounter.
            // The flow is collected with this coroutine's context, on dispatchers.default.
            // LiveData sources are changed on the main thread.
            val source = getInboxCounterUseCase().asLiveData(coroutineContext)
            withContext(dispatchers.main) { inboxCounter.changeSource(source) }
        }
    }
}
