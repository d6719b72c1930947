/*
 * Retrofit service that returns one store's StoreDto by its numeric id.
 */
package es.braratra.android.project.data.remote.stores

import es.braratra.android.project.data.remote.stores.dto.StoreDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** One store with its details (locale, location, media and configuration). */
internal interface StoreDetailService {

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null catalogId or languageId
     * is simply not sent.
     */
    @GET("stores/{storeId}")
    suspend fun getStoreDetail(
        @Path("storeId") storeId: Long,
        @Query("catalogId") catalogId: Long?,
        @Query("appId") appId: String,
        @Query("hostname") hostname: String,
        @Query("countryCode") countryCode: String,
        @Query("languageId") languageId: Long?
    ): StoreDto
}
