/*
 * Retrofit calls for a store's catalogue: first listing a category's products, then fetching the
 * details of chosen ones. The store, catalogue and category ids all go in the path as numbers.
 */
package es.braratra.android.project.data.remote.home

import es.braratra.android.project.data.remote.home.dto.products.ProductListResponseDto
import es.braratra.android.project.data.remote.home.dto.products.ProductsResponseDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The store's product catalogue the home shows: the product ids of a category and the details of
 * a category's products.
 */
interface HomeLocalDataSource {

    /**
     * The two flags are sent as the query values true or false.
     */
    @GET("catalog/store/{storeId}/{catalogId}/category/{categoryId}/product")
    suspend fun getProductsByCategory(
        @Path("storeId") storeId: Long,
        @Path("catalogId") catalogId: Long,
        @Path("categoryId") categoryId: Long,
        @Query("showProducts") showProducts: Boolean,
        @Query("showNoStock") showNoStock: Boolean
    ): ProductListResponseDto

    /**
     * All product ids travel in the single productIds query value, so the caller must join them
     * into one string before the call.
     */
    @GET("catalog/store/{storeId}/{catalogId}/category/{categoryId}/product/details")
    suspend fun getProductDetails(
        @Path("storeId") storeId: Long,
        @Path("catalogId") catalogId: Long,
        @Path("categoryId") categoryId: Long,
        @Query("productIds") key: String
    ): ProductsResponseDto
}
