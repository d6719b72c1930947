package events

import es.braratra.android.project.data.model.inputValidation.BenefitBo
import es.braratra.android.project.data.model.inputValidation.BenefitBookingDataBo
import es.braratra.android.project.data.model.inputValidation.RootBenefitBo
import es.braratra.android.project.data.model.inputValidation.error.CommunityErrorResponseBo
import es.braratra.android.project.data.repository.util.LocalResponseSource

/** The community events (benefits) of the user's company, their participants and attendance. */
interface EventsRepository {
    fun getBenefits(): LocalResponseSource<List<BenefitBo>>
    fun getBenefit(benefitId: String): LocalResponseSource<RootBenefitBo>
    fun getBenefitBookingData(communityId: String): LocalResponseSource<BenefitBookingDataBo>
    /** The server's refusal, or null data when the member [eventId] of [communityId] was marked. */
    fun attendEvent(communityId: String, eventId: String, token: String): LocalResponseSource<CommunityErrorResponseBo>
    fun cancelEvent(communityId: String, eventId: String, token: String): LocalResponseSource<CommunityErrorResponseBo>
}
