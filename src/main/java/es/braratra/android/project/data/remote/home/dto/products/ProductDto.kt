package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Product intermediate data transfer object
 */
@JsonClass(generateAdapter = true)
data class ProductDto(
    @Json(name = "id") val id: Long?,
    @Transient val parentId: Long? = 0,
    @Json(name = "type") val type: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "nameEn") val nameEn: String?,
    @Json(name = "detail") val detail: ProductDetailDto?,
    @Json(name = "mainColorid") val mainColorId: String?,
    @Json(name = "image") val image: ProductImageDto?,
    @Json(name = "bundleProductSummaries") val bundleProductSummaries: List<ProductDto>?,
    @Json(name = "tags") val tags: List<ProductTagDto>?,
    @Json(name = "attributes") val attributes: Set<ProductAttributeDto>?,
    @Json(name = "section") val section: String?,
    @Json(name = "sectionNameEN") val sectionNameEN: String?,
    @Json(name = "gridElemType") val gridElemType: String?,
    @Json(name = "onSpecial") val onSpecial: Boolean?,
    @Json(name = "backSoon") val backSoon: String?,
    @Json(name = "productType") val productType: String?
)
