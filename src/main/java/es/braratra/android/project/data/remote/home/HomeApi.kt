package es.braratra.android.project.data.remote.home

import es.braratra.android.project.data.remote.history.dto.EventSummaryDto
import es.braratra.android.project.data.remote.trainingClass.dto.TrainingClassDto
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The home of the app: its modules for the user's locale and device layout, and marking one of
 * the home's events as attended.
 */
interface HomeApi {

    @GET("user/{userId}/{localeId}/home")
    suspend fun getHomeData(
        @Path("userId") userId: Long?,
        @Path("localeId") localeId: String,
        @Query("entry") categoryId: String
    ): TrainingClassDto

    @GET("home")
    suspend fun fetchHomeData(
        @Query("from") timeFrom: Long,
        @Query("to") timeTo: Long,
        @Query("entry") entry: String
    ): TrainingClassDto

    @PUT("user/{userId}/{localeId}/events/{eventId}/attendance")
    suspend fun setEventAttended(
        @Path("userId") userId: Long?,
        @Path("localeId") localeId: String,
        @Path("eventId") eventId: String,
        @Query("attended") attended: Boolean
    ): EventSummaryDto
}
