/*
 * Holds one image's metadata. styleMocaco is @Transient, and the JSON adapter never reads or
 * writes it.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductImageDto(
    val timestamp: String?,
    val url: String?,
    val aux: List<String>?,
    val type: List<String>?,
    val style: List<String>?,
    @Transient var styleMocaco: String? = null
)
