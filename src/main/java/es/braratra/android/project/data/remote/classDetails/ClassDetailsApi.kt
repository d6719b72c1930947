/*
 * Declares the Retrofit endpoints behind the class-detail screens. Retrofit fills each @Path into
 * the URL relative to the client's base URL, adds each @Query as a query parameter and parses the
 * answer into the declared DTO with the client's converter.
 */
package es.braratra.android.project.data.remote.classDetails

import es.braratra.android.project.data.remote.classDetails.dto.ChallengeDto
import es.braratra.android.project.data.remote.classDetails.dto.PageDto
import es.braratra.android.project.data.remote.classDetails.dto.VideoDto
import es.braratra.android.project.data.remote.classDetails.dto.WorkoutDto
import es.braratra.android.project.data.remote.classDetails.dto.WorkoutSummaryDto
import es.braratra.android.project.data.remote.video.VideoSummaryDto
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The class-detail web service: a class (video), workout or challenge with the user's progress in a
 * time window, a page of the catalogue, enrolling in a workout or challenge, and marking a video as
 * watched.
 */
interface ClassDetailsApi {

    /**
     * Unlike getVideo, this takes user and collection ids in the path and has no time window.
     */
    @GET("user/{userId}/collection/{collectionId}/videos/{classId}")
    suspend fun getVideoDetailsWithPath(
        @Path("userId") userId: String,
        @Path("collectionId") collectionId: String,
        @Path("classId") classId: String
    ): VideoDto

    @GET("user/{userId}/collection/{collectionId}/pages/{pageId}")
    suspend fun getPage(
        @Path("userId") userId: String,
        @Path("collectionId") collectionId: String,
        @Path("pageId") pageId: String
    ): PageDto

    /**
     * startDate and endDate go out as numeric query parameters; getWorkout and getChallenge take
     * the same window.
     */
    @GET("videos/{id}")
    suspend fun getVideo(@Path("id") id: String, @Query("startDate") startDate: Long, @Query("endDate") endDate: Long): VideoDto

    @GET("workouts/{id}")
    suspend fun getWorkout(@Path("id") id: String, @Query("startDate") startDate: Long, @Query("endDate") endDate: Long): WorkoutDto

    @GET("challenges/{id}")
    suspend fun getChallenge(@Path("id") id: String, @Query("startDate") startDate: Long, @Query("endDate") endDate: Long): ChallengeDto

    /** The classes ([kind] videos), workouts or challenges of a country and language related to the item [id]. */
    @GET("{country}/{lang}/{kind}/{id}/related")
    suspend fun getRelatedVideos(
        @Path("country") country: String,
        @Path("lang") lang: String,
        @Path("kind") kind: String,
        @Path("id") id: String
    ): List<VideoSummaryDto>

    /**
     * Uses the same URL template as getRelatedVideos; only the declared return type differs, and
     * that type alone decides how the list is parsed.
     */
    @GET("{country}/{lang}/{kind}/{id}/related")
    suspend fun getRelatedWorkouts(
        @Path("country") country: String,
        @Path("lang") lang: String,
        @Path("kind") kind: String,
        @Path("id") id: String
    ): List<WorkoutSummaryDto>

    /**
     * One endpoint both enrolls and unenrolls, since enrolled=false sends the same PUT. The token
     * goes out verbatim as the Authorization header, so any scheme prefix must already be in it.
     */
    @PUT("user/{userId}/workouts/{id}/enrolment")
    suspend fun enrollWorkout(
        @Path("userId") userId: String,
        @Header("Authorization") token: String,
        @Path("id") id: String,
        @Query("enrolled") enrolled: Boolean
    ): WorkoutDto

    /**
     * Mirrors enrollWorkout for challenges and answers with the updated challenge.
     */
    @PUT("user/{userId}/challenges/{id}/enrolment")
    suspend fun enrollChallenge(
        @Path("userId") userId: String,
        @Header("Authorization") token: String,
        @Path("id") id: String,
        @Query("enrolled") enrolled: Boolean
    ): ChallengeDto

    /**
     * No body is read back: the Unit result only means the PUT succeeded, and a non-2xx status
     * throws HttpException.
     */
    @PUT("user/{userId}/videos/{videoId}/watched")
    suspend fun saveVideoAsWatched(
        @Path("userId") userId: String,
        @Path("videoId") videoId: String,
        @Query("workoutId") workoutId: String,
        @Query("challengeId") challengeId: String,
        @Query("companyId") companyId: String
    )
}
