/*
 * Holds one product color with its sizes and image, plus joinLife read from the JSON key
 * joinLifeInfo; NO_ID is a sentinel id string.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductColorDto(
    val id: String?,
    val name: String?,
    val sizes: List<ProductSizeDto?>?,
    val image: ProductImageDto?,
    @Json(name="joinLifeInfo")
    val joinLife: ProductJoinLifeDto?
) {

    companion object {
        const val NO_ID = "-1"
    }
}
