package participantlist

import es.braratra.android.project.data.model.inputValidation.BenefitBo
import es.braratra.android.project.data.model.inputValidation.BenefitBookingDataBo
import es.braratra.android.project.data.model.inputValidation.error.CommunityErrorResponseBo
import es.braratra.android.project.data.model.inputValidation.sealed.BookingStatus
import es.braratra.android.project.data.model.error.AsyncError

/**
 * The participant list of an event: its bookings (all, and the copy the list shows), the event,
 * the search and status filter, and the errors of loading or of marking a participant.
 */
data class ParticipantListState(
	val bookingData: BenefitBookingDataBo? = null,
	val participantBookingData: BenefitBookingDataBo? = null,
	val benefit: BenefitBo? = null,
	val loading: Boolean = false,
	val asyncError: AsyncError? = null,
	val errorResponse: CommunityErrorResponseBo? = null,
	val errorMessage: String? = null,
	val searchText: String = "",
	val checkedFilter: BookingStatus? = null,
	val expanded: Boolean = false,
	val showAll: Boolean = false,
)
