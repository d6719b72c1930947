package es.braratra.android.project.data.remote.history

import es.braratra.android.project.data.remote.history.dto.EventDto
import es.braratra.android.project.data.remote.history.dto.HistoryItemDto
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The user's history of community events (attended or booked), one event's detail, and removing
 * an item from the history.
 */
interface HistoryApi {

    @GET("user/{userId}/customer/{customerId}/history")
    suspend fun getHistory(
        @Path("userId") userId: String,
        @Path("customerId") customerId: String
    ): List<EventDto>

    @GET("user/{userId}/customer/{customerId}/history/{id}")
    suspend fun getHistoryEvent(
        @Path("userId") userId: String,
        @Path("customerId") customerId: String,
        @Path("id") id: String
    ): EventDto

    @DELETE("user/{userId}/customer/{customerId}/history/{id}")
    suspend fun deleteItem(
        @Path("userId") userId: String,
        @Path("customerId") customerId: String,
        @Path("id") id: String
    )

    /** The activity history: runs, watched classes, events, programs and challenges, done or in progress. */
    @GET("user/{userId}/customer/{customerId}/history-items")
    suspend fun getHistoryItems(
        @Path("userId") userId: String,
        @Path("customerId") customerId: String
    ): List<HistoryItemDto>
}
