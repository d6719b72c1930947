/*
 * Holds a product's detail fields as read from a remote response, all nullable; @Json maps the
 * JSON keys xmedia and xmediaDefaultSet onto the properties xMedia and xMediaDefaultSet.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import es.braratra.android.project.data.remote.home.dto.products.xmedia.XProductMediaDto

@JsonClass(generateAdapter = true)
data class ProductDetailDto(
    val reference: String?,
    val description: String?,
    val longDescription: String?,
    val colors: List<ProductColorDto?>?,
    var defaultImageType: String?,
    @Json(name = "xmedia") val xMedia: List<XProductMediaDto?>?,
    @Json(name = "xmediaDefaultSet") var xMediaDefaultSet: Long?,
    val familyInfo: ProductFamilyInfoDto?,
    val subfamilyInfo: ProductSubFamilyInfoDto?,
    val promotions: List<ProductPromotionDto?>?,
)
