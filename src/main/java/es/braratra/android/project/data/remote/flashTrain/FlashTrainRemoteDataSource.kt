/*
 * Declares the Retrofit calls of the flash-training feature; each one puts the user id in the path
 * and the language in a query. Every call is suspend, so a non-2xx answer is thrown as an
 * HttpException rather than returned.
 */
package es.braratra.android.project.data.remote.flashTrain

import es.braratra.android.project.data.remote.flashTrain.dto.HomeFlashTrainDataDto
import es.braratra.android.project.data.remote.playlist.dto.PlaylistDto
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The flash-training web service: the short-video feed, its collections and the user's favourites. */
interface FlashTrainRemoteDataSource {

    /**
     * The favourites come back as a PlaylistDto, so PlaylistMapper can turn them into a PlaylistBo
     * like any other playlist.
     */
    @GET("user/{userId}/flash-train/favourites")
    suspend fun getFlashPlaylist(@Path("userId") userId: String, @Query("language") language: String): PlaylistDto

    /**
     * Adding and removing share this path, and only PUT versus DELETE tells them apart; neither
     * answers with a body.
     */
    @PUT("user/{userId}/flash-train/favourites/{videoId}")
    suspend fun addFavourite(
        @Path("userId") userId: String,
        @Path("videoId") videoId: String,
        @Query("language") language: String
    )

    @DELETE("user/{userId}/flash-train/favourites/{videoId}")
    suspend fun removeFavourite(
        @Path("userId") userId: String,
        @Path("videoId") videoId: String,
        @Query("language") language: String
    )

    /**
     * The whole home of the feed arrives in one DTO.
     */
    @GET("user/{userId}/flash-train/home")
    suspend fun getHomeFlashTrainData(@Path("userId") userId: String, @Query("language") language: String): HomeFlashTrainDataDto
}
