/*
 * Retrofit service for the logged user's profile. Every call sends userId and lang as query
 * parameters, and Retrofit leaves a null userId out of the URL. Saving uses PUT and answers with a
 * UserProfileDto. The image is sent as a raw RequestBody rather than as multipart.
 */
package es.braratra.android.project.data.remote.userprofile

import es.braratra.android.project.data.remote.userprofile.dto.FeedbackDto
import es.braratra.android.project.data.remote.userprofile.dto.UserProfileDto
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * The training profile of the logged user (account, notifications, onboarding answers, body data)
 * and the feedback form.
 */
interface UserProfileApi {

    @GET("user/profile")
    suspend fun getUserProfile(@Query("userId") userId: Long?, @Query("lang") lang: String): UserProfileDto

    @PUT("user/profile")
    suspend fun saveUserProfile(
        @Query("userId") userId: Long?,
        @Query("lang") lang: String,
        @Body userProfileDto: UserProfileDto
    ): UserProfileDto

    /**
     * The body is whatever RequestBody the caller builds; no content type is set here.
     */
    @PUT("user/profile/image")
    suspend fun saveUserDataImage(
        @Query("userId") userId: Long?,
        @Query("lang") lang: String,
        @Body image: RequestBody
    )

    @POST("user/profile/feedback")
    suspend fun sendFeedback(
        @Query("userId") userId: Long?,
        @Query("lang") lang: String,
        @Body feedbackDto: FeedbackDto
    )
}
