/*
 * Retrofit calls for a company's benefits. getBenefits posts the filters as a JSON body to a
 * search path. getBenefit and getBenefitBookingData read one benefit and its bookings. attendEvent
 * and cancelEvent change a member's attendance on one path, using PUT and DELETE. The first three
 * throw an HttpException on a non-2xx answer; the last two return the raw Response so the caller
 * can read the error body.
 */
package es.braratra.android.project.data.remote.inputValidation

import es.braratra.android.project.data.remote.inputValidation.dto.BenefitBookingDataDto
import es.braratra.android.project.data.remote.inputValidation.dto.BenefitFiltersDto
import es.braratra.android.project.data.remote.inputValidation.dto.BenefitsListDto
import es.braratra.android.project.data.remote.inputValidation.dto.RootBenefitDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The community's benefits (events) of the user's company: the list, one benefit, its bookings,
 * and marking a member as attending or cancelled. Attend and cancel answer with the error body
 * the app shows when the server refuses.
 */
interface CommunityApi {

    /**
     * A null companyId makes Retrofit throw before sending, because a path value can't be null. A
     * null userId only leaves the query out. The answer may be null, and callers must handle that.
     */
    @GET("companies/{companyId}/benefits/{benefitId}")
    suspend fun getBenefit(
        @Path("companyId") companyId: Long?,
        @Path("benefitId") benefitId: String,
        @Query("userId") userId: Long?
    ): RootBenefitDto?

    @POST("companies/{companyId}/benefits/search")
    suspend fun getBenefits(
        @Path("companyId") companyId: String,
        @Body filters: BenefitFiltersDto
    ): BenefitsListDto

    /**
     * Here the company id is text, while getBenefit takes it as a nullable Long.
     */
    @GET("companies/{companyId}/benefits/{benefitId}/bookings")
    suspend fun getBenefitBookingData(
        @Path("companyId") companyId: String,
        @Path("benefitId") benefitId: String
    ): BenefitBookingDataDto

    /**
     * Returning Response<Unit> keeps a refused attendance from throwing. Check isSuccessful, and
     * pass the errorBody text to CommunityMapper.toErrorResponse.
     */
    @PUT("companies/{companyId}/events/{eventId}/members/{memberId}/attendance")
    suspend fun attendEvent(
        @Path("companyId") companyId: String,
        @Path("eventId") eventId: String,
        @Path("memberId") memberId: String
    ): Response<Unit>

    /**
     * Same path as attendEvent; DELETE withdraws the attendance.
     */
    @DELETE("companies/{companyId}/events/{eventId}/members/{memberId}/attendance")
    suspend fun cancelEvent(
        @Path("companyId") companyId: String,
        @Path("eventId") eventId: String,
        @Path("memberId") memberId: String
    ): Response<Unit>
}
