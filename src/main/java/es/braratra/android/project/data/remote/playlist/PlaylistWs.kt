/*
 * Retrofit service for playlists, where every path is scoped by storeId and catalogId, so the
 * caller supplies both on each call. Listing returns PlaylistSummaryDto, while reading one returns
 * the fuller PlaylistDto. Creating and renaming send a summary body and get a summary back. Item
 * changes name the playlist and the item in the path, with PUT to add and DELETE to remove.
 * Because these are suspend functions, a non-2xx answer is thrown as Retrofit's HttpException
 * instead of being returned.
 */
package es.braratra.android.project.data.remote.playlist

import es.braratra.android.project.data.remote.playlist.dto.ChallengeStartedDto
import es.braratra.android.project.data.remote.playlist.dto.PlaylistDto
import es.braratra.android.project.data.remote.playlist.dto.PlaylistSummaryDto
import es.braratra.android.project.data.remote.playlist.dto.WorkoutStartedDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The logged user's playlists in a store's catalogue: list, read, create, rename and delete them,
 * add and remove classes, and the started challenges and workouts shown as playlists.
 */
interface PlaylistWs {

    /**
     * Returns only summaries; read a single playlist to get its full content.
     */
    @GET("store/{storeId}/catalog/{catalogId}/playlists")
    suspend fun getAllPlayList(@Path("storeId") storeId: String, @Path("catalogId") catalogId: String): List<PlaylistSummaryDto>

    @GET("store/{storeId}/catalog/{catalogId}/playlists/{id}")
    suspend fun getPlaylist(
        @Path("storeId") storeId: String, @Path("catalogId") catalogId: String, @Path("id") id: String
    ): PlaylistDto

    @POST("store/{storeId}/catalog/{catalogId}/playlists")
    suspend fun postPlayList(
        @Path("storeId") storeId: String, @Path("catalogId") catalogId: String, @Body playlist: PlaylistSummaryDto
    ): PlaylistSummaryDto

    /**
     * Same path as getPlaylist and deletePlayList; the id in the path picks the playlist that the
     * body overwrites.
     */
    @PUT("store/{storeId}/catalog/{catalogId}/playlists/{id}")
    suspend fun putPlayList(
        @Path("storeId") storeId: String, @Path("catalogId") catalogId: String, @Path("id") id: String,
        @Body playlist: PlaylistSummaryDto
    ): PlaylistSummaryDto

    /**
     * Unit result, so any response body is discarded and only a failure signals anything.
     */
    @DELETE("store/{storeId}/catalog/{catalogId}/playlists/{id}")
    suspend fun deletePlayList(@Path("storeId") storeId: String, @Path("catalogId") catalogId: String, @Path("id") id: String)

    /**
     * A PUT with no body; the item is named only by itemId in the path.
     */
    @PUT("store/{storeId}/catalog/{catalogId}/playlists/{id}/items/{itemId}")
    suspend fun addItemToPlayList(
        @Path("storeId") storeId: String, @Path("catalogId") catalogId: String, @Path("id") id: String,
        @Path("itemId") itemId: String
    )

    @DELETE("store/{storeId}/catalog/{catalogId}/playlists/{id}/items/{itemId}")
    suspend fun deleteItemInPlayList(
        @Path("storeId") storeId: String, @Path("catalogId") catalogId: String, @Path("id") id: String,
        @Path("itemId") itemId: String
    )

    /**
     * Started challenges and started workouts are separate endpoints under the same playlist path.
     */
    @GET("store/{storeId}/catalog/{catalogId}/playlists/{id}/challenges-started")
    suspend fun getChallengesStartedPlayList(
        @Path("storeId") storeId: String, @Path("catalogId") catalogId: String, @Path("id") id: String
    ): List<ChallengeStartedDto>

    @GET("store/{storeId}/catalog/{catalogId}/playlists/{id}/workouts-started")
    suspend fun getWorkoutsStartedPlayList(
        @Path("storeId") storeId: String, @Path("catalogId") catalogId: String, @Path("id") id: String
    ): List<WorkoutStartedDto>
}
