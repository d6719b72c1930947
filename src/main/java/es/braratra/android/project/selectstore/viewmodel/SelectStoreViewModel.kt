/*
 * Holds the store-selection screen state and turns the user's store and language choice into
 * session changes. A Runnable, kept with a Handler on its own HandlerThread, copies searchText
 * into the state and reloads the store list. requestStoreList collects the list use case, moves
 * stores of the device's country to the front and picks the first store when none is selected.
 * requestSelectedLanguage either replaces the session store or, when only the language changed,
 * saves it and pushes the user profile, and it reports the outcome in selectionState.
 */
package es.braratra.android.project.selectstore.viewmodel

import android.os.Handler
import android.os.HandlerThread
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import session.SessionDataSource
import state.SelectStoreUiState
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.commonfeatures.usecases.GetStoreDetailUseCase
import es.braratra.android.project.commonfeatures.usecases.SaveRemoteUserProfileUseCase
import es.braratra.android.project.data.model.stores.LanguageBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.selectstore.domain.GetStoreListUseCase
import es.braratra.android.project.selectstore.domain.GetStoreListUseCaseImpl
import java.util.Locale
import kotlinx.coroutines.launch

class SelectStoreViewModel(
    private val getStoreListUseCase: GetStoreListUseCase,
    private val getStoreDetailUseCase: GetStoreDetailUseCase,
    private val saveRemoteUserProfileUseCase: SaveRemoteUserProfileUseCase,
    override val sessionDataSource: SessionDataSource,
    private val dispatchers: CoroutineDispatchers,
) : BaseViewModel() {

    /**
     * The JVM accessor names are renamed so they don't clash with the private getState() and
     * setState(...) functions below, which read and write this same Compose state.
     */
    @get:JvmName("getUiState") @set:JvmName("setUiState")
    var state by mutableStateOf(SelectStoreUiState())

    val handler: Handler
    val callback: Runnable
    /**
     * Read by the callback only when it runs, so the latest value written before that moment is
     * used.
     */
    var searchText = ""

    /**
     * Only works when the injected use case is a GetStoreListUseCaseImpl; any other implementation
     * makes this getter throw ClassCastException.
     */
    val storeRepository get() = (getStoreListUseCase as GetStoreListUseCaseImpl).storeRepository

    init {
        val handlerThread = HandlerThread("TEXT_CHANGED_THREAD_NAME")
        // The thread must be started before its looper is read, because getLooper returns null for
        // a thread that has not started.
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        callback = Runnable {
            setState(getState().copy(searchQuery = searchText))
            requestStoreList()
        }
    }

    fun onResume() {
        /* no-op */
    }

    fun onPause() {
        /* no-op */
    }

    override fun onCleared() {
        // Pending search callbacks are dropped first, then quitSafely lets messages already due
        // finish before the thread stops.
        handler.removeCallbacks(callback)
        handler.looper.quitSafely()
        super.onCleared()
    }

    fun requestStoreList() {
        viewModelScope.launch(dispatchers.default) {
            getStoreListUseCase().collect { result ->
                if (result is Resource.Success) {
                    // Example: device country "ES" matches a store whose normalizeCountryCode is
                    // "es". Null data gives an empty list.
                    val countryStores = result.data?.filter {
                        it.normalizeCountryCode.uppercase(Locale.ROOT)
                            .equals(Locale.getDefault().country, ignoreCase = true)
                    } ?: listOf()
                    // Stores of the device's country are moved to the top of the list
                    val availableStoreList = result.data?.toMutableList().apply {
                        // Removing and then inserting at index 0 keeps the matching stores in
                        // their original order: [FR, ES1, DE, ES2] becomes [ES1, ES2, FR, DE].
                        countryStores.forEach { store -> this?.remove(store) }
                        this?.addAll(0, countryStores)
                    }.orEmpty()
                    // Both lists get the same reordered list, which resets any filtered view. An
                    // existing selection is kept.
                    setState(
                        getState().copy(
                            filteredStores = availableStoreList,
                            stores = availableStoreList,
                            selectedStore = getState().selectedStore ?: availableStoreList.getOrNull(0),
                        )
                    )
                } else if (result is Resource.Error) {
                    // Only the error is stored, so the previous list stays shown. Loading results
                    // change nothing.
                    setState(getState().copy(storeError = result.error))
                }
            }
        }
    }

    private fun getState(): SelectStoreUiState = state
    private fun setState(newState: SelectStoreUiState) {
        state = newState
    }

    fun requestSelectedLanguage() {
        // Loading is set before the coroutine starts, so the UI sees it at once.
        setState(getState().copy(selectionState = Resource.Loading()))

        viewModelScope.launch {
            val storeSelected = getState().selectedStore
            val languageSelected = getState().selectedLanguage
            val sessionStore = sessionDataSource.getSelectedStore()

            // The store counts as changed when nothing is in the session yet or when the ids
            // differ.
            if (storeSelected != null && (sessionStore == null || sessionStore.id != storeSelected.id)) {
                sessionDataSource.clearStoreData()
                sessionDataSource.resetSession()
                sessionDataSource.setStoreLoading(true)
                // The basic store is saved first. If the detail call fails, that basic store stays
                // in the session.
                sessionDataSource.saveStore(storeSelected, true)
                getStoreDetailUseCase().let { result ->
                    if (result is Resource.Success) {
                        result.data?.let { storeDetailed ->
                            sessionDataSource.saveStore(storeDetailed, true)
                        }
                    }
                }
                // In this branch the language is only saved locally, with no profile update.
                languageSelected?.let { sessionDataSource.saveLanguage(it) }
                setState(getState().copy(selectionState = Resource.Success(null)))
            } else {
                // The language counts as changed when no stored language code exists or when the
                // stored language id differs.
                if (languageSelected != null
                    && (sessionDataSource.getStoredLanguageCode() == null
                            || sessionDataSource.getStoredLanguage()?.id != languageSelected.id)
                ) {
                    updateLanguage(languageSelected)
                } else {
                    setState(getState().copy(selectionState = Resource.Success(null)))
                }
            }
        }
    }

    private suspend fun updateLanguage(languageSelected: LanguageBo) {
        sessionDataSource.saveLanguage(languageSelected)
        val result = updateUserProfile()
        setState(getState().copy(selectionState = result))
    }

    /**
     * An empty email skips the remote call and returns Success. Any result other than Success or
     * Error maps to Loading.
     */
    suspend fun updateUserProfile(): Resource<Void?> =
        with(sessionDataSource.getUserProfile()) {
            when {
                this.account.emailAddress.isNotEmpty() -> {
                    when (val resultProfile = saveRemoteUserProfileUseCase(this, null, null, false)) {
                        is Resource.Success -> Resource.Success(null)
                        is Resource.Error -> Resource.Error(resultProfile.error)
                        else -> Resource.Loading()
                    }
                }
                else -> Resource.Success(null)
            }
        }
}
