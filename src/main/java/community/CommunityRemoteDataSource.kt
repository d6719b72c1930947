package community

import es.braratra.android.project.data.model.inputValidation.BenefitBo
import es.braratra.android.project.data.model.inputValidation.BenefitBookingDataBo
import es.braratra.android.project.data.model.inputValidation.RootBenefitBo
import es.braratra.android.project.data.model.inputValidation.error.CommunityErrorResponseBo

/** The community calls of the server: benefits (events), their bookings, attendance. */
interface CommunityRemoteDataSource {
    suspend fun getBenefit(benefitId: String): RootBenefitBo
    suspend fun getBenefitBookingData(benefitId: String): BenefitBookingDataBo
    /** Null when the server accepts; else the error it gives ([language] is the message for an unreadable one). */
    suspend fun cancelEvent(eventId: String, memberId: String, language: String): CommunityErrorResponseBo?
    suspend fun attendEvent(eventId: String, memberId: String, language: String): CommunityErrorResponseBo?
    suspend fun getBenefits(): List<BenefitBo>
}
