/*
 * Holds the Compose-observable ParticipantListState for one benefit's participant list and changes
 * it only by copying the single state property. requestBookings first loads booking data and keeps
 * only registered and attended bookings. Only after that load succeeds does it load the benefit,
 * then writes both into state, or stops loading and stores asyncError on failure. setSearchText
 * debounces search input. The attend and cancel actions call their use cases and, on success, set
 * the new status on the matching user's bookings in both booking lists; otherwise they store the
 * returned error response.
 */
package es.braratra.android.project.communityEvents.presentation.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import participantlist.ParticipantListState

import com.inditex.oyshotwu.R
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.communityEvents.domain.AttendEventUseCase
import es.braratra.android.project.communityEvents.domain.CancelEventUseCase
import es.braratra.android.project.communityEvents.domain.GetBenefitBookingDataUseCase
import es.braratra.android.project.communityEvents.domain.GetBenefitUseCase
import es.braratra.android.project.data.model.inputValidation.BenefitBookingDataBo
import es.braratra.android.project.data.model.inputValidation.BookingBo
import es.braratra.android.project.data.model.inputValidation.sealed.BookingStatus
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import session.SessionDataSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CommunityParticipantListViewModel(
    private val getBenefitBookingDataUseCase: GetBenefitBookingDataUseCase,
    private val getBenefitUseCase: GetBenefitUseCase,
    private val attendEventUseCase: AttendEventUseCase,
    private val cancelEventUseCase: CancelEventUseCase,
    private val dispatchers: CoroutineDispatchers,
    override val sessionDataSource: SessionDataSource
) : BaseViewModel() {

    /**
     * Each change replaces the whole state through copy, so Compose sees every update; the writes
     * also come from IO coroutines.
     */
    var state by mutableStateOf(ParticipantListState())

    /**
     * The pending debounce job, kept so the next setSearchText call can cancel it before it
     * writes.
     */
    private var searchJob: Job? = null

    /** The list's settings: how often it is synchronised. */
    val configuration = ParticipantListConfiguration(sessionDataSource)

    fun currentState(): ParticipantListState = state

    fun updateState(newState: ParticipantListState) {
        state = newState
    }
    fun requestBookings(
        benefitId: String
    ) {
        // Loading is set before the launch; it is cleared only by a Success or Error from the
        // benefit flow, or by an Error from the booking flow. Other resource kinds leave it true.
        state = state.copy(loading = true)
        viewModelScope.launch(dispatchers.io) {
            val response = getBenefitBookingDataUseCase(benefitId)
            // collectLatest cancels the handling of an older emission when a newer one arrives,
            // including its nested benefit collection.
            response.collectLatest { event ->
                event.getContentIfNotHandled()?.let {
                    when(it){
                        is Resource.Success -> {
                            val bookingData = it.data?.let {
                                // Drops every other status, e.g. Registered, Canceled and Attended
                                // bookings leave two entries.
                                val registeredAndAttendedBookings = it.bookings!!.filter {
                                    it.status is BookingStatus.Registered || it.status is BookingStatus.Attended
                                }
                                it.copy(bookings = registeredAndAttendedBookings)
                            }
                            // Nested so the benefit is requested only after bookings succeed and
                            // both land in state in one copy.
                            getBenefitUseCase(benefitId).collectLatest { benefitEvent ->
                                benefitEvent.getContentIfNotHandled()?.let {
                                    when(it){
                                        is Resource.Success -> {
                                            // Both lists start identical; the attend and cancel
                                            // actions later update each of them the same way.
                                            state = state.copy(
                                                bookingData = bookingData,
                                                participantBookingData = bookingData,
                                                benefit = it.data?.benefit,
                                                loading = false,
                                            )
                                        }
                                        is Resource.Error -> {
                                            state = state.copy(loading = false, asyncError = it.error)
                                        }
                                        else -> {}
                                    }
                                }
                            }

                        }
                        is Resource.Error -> {
                            state = state.copy(loading = false, asyncError = it.error)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    fun setSearchText(text: String) {
        searchJob?.cancel()
        // Launched in its own scope rather than viewModelScope, so only the next call to this
        // method cancels it.
        searchJob = CoroutineScope(dispatchers.io).launch {
            // Typing "a" then "ab" within 400 ms cancels the first job, so only "ab" is written,
            // 400 ms after the last call.
            delay(SEARCH_READY_DELAY)
            // Skips the copy when the text is unchanged, so no redundant state update is emitted.
            if(text != state.searchText) {
                state = state.copy(searchText = text)
            }
        }
    }

    fun setExpanded(expanded: Boolean) {
        state = state.copy(
            expanded = expanded
        )
    }

    /**
     * Passes a localized error message to the use case, or an empty string when no manager is
     * given.
     */
    fun tryToAttendEvent(localizableManager: LocalizableManager?, userId: Long, benefitId: String, reservationId: String) {
        viewModelScope.launch(dispatchers.io) {
            val errorMessage = localizableManager?.getString(R.string.ot_invalid_qr_error) ?: ""
            val response = attendEventUseCase(benefitId, reservationId, errorMessage)
            // The data of the response is read as an error payload: null means the attendance went
            // through.
            val errorResponse = response.data
            if (errorResponse == null) {
                state = state.copy(
                    bookingData = state.bookingData?.let { bookingData -> bookingData.copy(bookings = bookingData.applyBookingStatus(userId = userId, status = BookingStatus.Attended())) },
                    participantBookingData = state.participantBookingData?.let { bookingData -> bookingData.copy(bookings = bookingData.applyBookingStatus(userId = userId, status = BookingStatus.Attended())) }
                )
            } else {
                state = state.copy(errorResponse = errorResponse)
            }
        }
    }

    /**
     * Replaces the status of every booking whose userId matches and keeps the others; null
     * bookings yield an empty list.
     */
    private fun BenefitBookingDataBo.applyBookingStatus(userId: Long, status: BookingStatus): List<BookingBo> {
        return bookings?.map { bookingBo ->
            if (bookingBo.userId == userId) {
                bookingBo.copy(status = status)
            } else bookingBo
        }.orEmpty()
    }

    /**
     * Mirrors tryToAttendEvent with Canceled; the user's bookings stay in both lists with the new
     * status rather than being removed.
     */
    fun tryToCancelEvent(localizableManager: LocalizableManager?, userId: Long, benefitId: String, reservationId: String) {
        viewModelScope.launch(dispatchers.io) {
            val errorMessage = localizableManager?.getString(R.string.ot_invalid_qr_error) ?: ""
            val response = cancelEventUseCase(benefitId, reservationId, errorMessage)
            val errorResponse = response.data
            if (errorResponse == null) {
                state = state.copy(
                    bookingData = state.bookingData?.let { bookingData -> bookingData.copy(bookings = bookingData.applyBookingStatus(userId = userId, status = BookingStatus.Canceled())) },
                    participantBookingData = state.participantBookingData?.let { bookingData -> bookingData.copy(bookings = bookingData.applyBookingStatus(userId = userId, status = BookingStatus.Canceled())) }
                )
            } else {
                state = state.copy(errorResponse = errorResponse)
            }
        }
    }


    companion object {
        /**
         * Debounce wait in milliseconds before a search text is applied.
         */
        internal const val SEARCH_READY_DELAY = 400L
    }

}
