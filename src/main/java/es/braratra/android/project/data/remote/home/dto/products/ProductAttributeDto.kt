/*
 * Holds one product attribute read from JSON. The companion names the type strings to compare
 * against, with two distinct spellings for color, XCOLFILTER and colFilter.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductAttributeDto(
    val name: String?,
    val type: String?,
    val value: String?
) {

    companion object {
        const val TYPE_COLOR = "XCOLFILTER"
        const val TYPE_COLOR_V3 = "colFilter"
        const val TYPE_SIZE = "XSIZFILTER"
        const val TYPE_TECHNICAL = "XESTFILTER"
        const val TYPE_DISCOUNT = "discountFilter"
    }
}
