package es.braratra.android.project.data.remote.stores

import es.braratra.android.project.data.remote.stores.dto.StoreListResponseDto
import retrofit2.http.GET
import retrofit2.http.Query

/** The stores (countries) the app can be used in, each with its languages. */
internal interface StoreListService {

    @GET("stores")
    suspend fun getStoreList(@Query("appId") appId: String): StoreListResponseDto
}
