/*
 * Retrofit service for one running challenge, scoped like the other catalogue calls by storeId and
 * catalogId. Both calls return the whole RunningChallengeDto, so changing the enrolment answers
 * with the challenge as well.
 */
package es.braratra.android.project.data.remote.runningChallenge

import es.braratra.android.project.data.remote.runningChallenge.dto.RunningChallengeDto
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The running challenges of the store's catalogue and the user's enrolment in them.
 */
interface RunningChallengeApi {

    @GET("store/{storeId}/catalog/{catalogId}/running-challenges/{id}")
    suspend fun getRunningChallenge(
        @Path("storeId") storeId: String,
        @Path("catalogId") catalogId: String,
        @Path("id") id: String
    ): RunningChallengeDto

    /**
     * One endpoint serves both directions, because the flag travels as ?enrolled=true or
     * ?enrolled=false.
     */
    @PUT("store/{storeId}/catalog/{catalogId}/running-challenges/{id}/enrolment")
    suspend fun setRunningChallengeEnroled(
        @Path("storeId") storeId: String,
        @Path("catalogId") catalogId: String,
        @Path("id") id: String,
        @Query("enrolled") enrolled: Boolean
    ): RunningChallengeDto
}
