/*
 * Holds the state of the QR check-in screen and the actions it triggers. The benefit is fetched by
 * id, and a check-in is attempted with a benefit id and an optional reservation id. Both calls run
 * on the IO dispatcher and write their results into one Compose state that the screen reads
 * through getUiState. launchTimedUnlockState runs after a scan to reopen the scanner once the
 * delay has passed and clear the last outcome. The screen can also replace the whole state or only
 * its QR state.
 */
package es.braratra.android.project.communityEvents.presentation.viewModel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import state.QrState
import session.SessionDataSource
import com.inditex.oyshotwu.R as OTR
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.communityEvents.domain.AttendEventUseCase
import es.braratra.android.project.communityEvents.domain.GetBenefitUseCase
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import barcode.QrScanResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CommunityQrScannerViewModel : BaseViewModel {

    private var getBenefitUseCase: GetBenefitUseCase
    private var attendEventUseCase: AttendEventUseCase
    override var sessionDataSource: SessionDataSource
    private var dispatchers: CoroutineDispatchers

    /**
     * Container for the detected QR returned by user's device camera.
     */
    var scanResult: QrScanResult? = null

    /**
     * Current state of the scanner screen.
     */
    private val uiState: MutableState<CommunityQrScannerUiState> = mutableStateOf(CommunityQrScannerUiState())

    /**
     * The four dependencies are stored as is; nothing runs until one of the methods below is
     * called.
     */
    constructor(
        getBenefitUseCase: GetBenefitUseCase,
        attendEventUseCase: AttendEventUseCase,
        sessionDataSource: SessionDataSource,
        dispatchers: CoroutineDispatchers,
    ) {
        this.getBenefitUseCase = getBenefitUseCase
        this.attendEventUseCase = attendEventUseCase
        this.sessionDataSource = sessionDataSource
        this.dispatchers = dispatchers
    }

    /**
     * Returns the current value only, so a caller holding it sees no later changes.
     */
    fun getUiState(): CommunityQrScannerUiState {
        return uiState.value

    }

    /**
     * After the session's unlock delay, or 1500 ms when none is set, unlocks the scanner and clears
     * the scan result, loading, check-in and error state.
     */
    fun launchTimedUnlockState() {

        viewModelScope.launch {

            // Falls back to 1500 ms when the session has no configured delay
            delay(sessionDataSource.getUnlockDelay() ?: 1500L)

            // The unlock is written as its own state update before the previous scan and flags are
            // cleared.
            uiState.value = uiState.value.copy(isLocked = false)
            scanResult = null
            uiState.value = uiState.value.copy(
                isLoading = false,
                isCheckedIn = false,
                error = null
            )

        }

    }

    fun requestBenefitData(id: String) {

        // Success stores only the benefit inside the payload, or null when there is no data. Error
        // and other results leave the state unchanged.
        viewModelScope.launch(dispatchers.io) {

            getBenefitUseCase(id)
                .collectLatest { eventState ->
                    eventState.getContentIfNotHandled()?.run {
                        when (this) {
                            is Resource.Success -> {
                                uiState.value = uiState.value.copy(
                                    benefit = data?.benefit
                                )
                            }
                            is Resource.Error -> {
                            }
                            else -> {}
                        }
                    }
                }

        }

    }

    fun updateQrState(qrState: QrState) {
        uiState.value = uiState.value.copy(qrState = qrState)
    }

    /**
     * Replaces every field, including lock, loading, check-in and error, with the given state.
     */
    fun setUiState(state: CommunityQrScannerUiState) {
        uiState.value = state
    }

    fun tryToAttendEvent(localizableManager: LocalizableManager?, benefitId: String, reservationId: String?) {

        viewModelScope.launch(dispatchers.io) {

            // A null reservation id is sent as empty. Without a localizable manager, the
            // invalid-QR text is sent as empty.
            val result = attendEventUseCase(benefitId, reservationId.orEmpty(), localizableManager?.getText(OTR.string.ot_invalid_qr_error) ?: "").data

            // A null result counts as a successful check-in; any non-null result is shown as the
            // error.
            if (result == null) {

                uiState.value = uiState.value.copy(
                    isCheckedIn = true,
                    detail = localizableManager?.getText(OTR.string.ot_checked_in) ?: ""
                )

            } else {

                // The error's own detail replaces any earlier detail text, such as a previous
                // check-in message.
                uiState.value = uiState.value.copy(
                    error = result,
                    detail = result.detail
                )

            }

        }

    }

}
