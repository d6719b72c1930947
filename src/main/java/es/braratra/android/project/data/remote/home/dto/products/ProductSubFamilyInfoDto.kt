/*
 * Holds three optional strings for a sub-family: its id, code and name.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductSubFamilyInfoDto(
    val subFamilyId: String?,
    val subFamilyCode: String?,
    val subFamilyName: String?
)
