/*
 * Retrofit calls on the one path user/newsletter, where the verb picks the action: POST
 * subscribes, GET reads the state, PUT changes sections and DELETE drops out. The id goes in a
 * query named userId. Reading and dropping out name the source by sourceId, while the writes send
 * a SubscribeNewsletterDto.
 */
package es.braratra.android.project.data.remote.newsletter

import es.braratra.android.project.data.remote.userprofile.dto.NewsletterCheckingStateResponseDto
import es.braratra.android.project.data.remote.userprofile.dto.SubscribeNewsletterDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/** The logged user's newsletter subscription: subscribe, read its state, change sections, drop out. */
interface NewsletterWs {

    @POST("user/newsletter")
    suspend fun subscribeNewsletter(
        @Query("userId") newsletterId: Long?,
        @Body subscribeNewsletterDto: SubscribeNewsletterDto
    )

    /**
     * The answer may be null, and callers must handle that.
     */
    @GET("user/newsletter")
    suspend fun checkNewsletterState(
        @Query("userId") newsletterId: Long?,
        @Query("sourceId") sourceId: String
    ): NewsletterCheckingStateResponseDto?

    @PUT("user/newsletter")
    suspend fun updateSectionNewsletter(
        @Query("userId") newsletterId: Long?,
        @Body subscribeNewsletterDto: SubscribeNewsletterDto
    )

    @DELETE("user/newsletter")
    suspend fun dropOutNewsletter(
        @Query("userId") newsletterId: Long?,
        @Query("sourceId") sourceId: String
    )
}
