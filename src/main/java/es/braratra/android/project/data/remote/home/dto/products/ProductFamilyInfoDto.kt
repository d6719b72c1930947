package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ProductFamilyInfo intermediate data transfer object
 */
@JsonClass(generateAdapter = true)
data class ProductFamilyInfoDto(
    @Json(name = "familyId") val familyId: String?,
    @Json(name = "familyCode") val familyCode: String?,
    @Json(name = "familyName") val familyName: String?
)
