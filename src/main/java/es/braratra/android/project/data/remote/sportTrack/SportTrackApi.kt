/*
 * Retrofit service for the user's sport tracks, where all three calls put userId in the path and
 * sessionId in the query. Saving posts a whole SportTrackDto, reading returns one track by id, and
 * deleting returns nothing.
 */
package es.braratra.android.project.data.remote.sportTrack

import es.braratra.android.project.data.remote.runningChallenge.dto.FinishedRunningChallengesDto
import es.braratra.android.project.data.remote.sportTrack.dto.SportTrackDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The user's recorded sport tracks (runs and trainings). Saving one answers with the running
 * challenges it completed.
 */
interface SportTrackApi {

    /**
     * The only one of the three calls with a request body; its answer is typed
     * FinishedRunningChallengesDto, not the saved track.
     */
    @POST("user/{userId}/sport-tracks")
    suspend fun saveSportTrack(
        @Path("userId") userId: String,
        @Query("sessionId") sessionId: String,
        @Body dto: SportTrackDto
    ): FinishedRunningChallengesDto

    /**
     * Unit result, so the response body is discarded and only a failure signals anything.
     */
    @DELETE("user/{userId}/sport-tracks/{sportTrackId}")
    suspend fun deleteSportTrack(
        @Path("userId") userId: String,
        @Path("sportTrackId") sportTrackId: String,
        @Query("sessionId") sessionId: String
    )

    @GET("user/{userId}/sport-tracks/{sportTrackId}")
    suspend fun getSportTrack(
        @Path("userId") userId: String,
        @Path("sportTrackId") sportTrackId: String,
        @Query("sessionId") sessionId: String
    ): SportTrackDto
}
