package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wraps a single BenefitDto under the JSON key benefit, which must be present and cannot be null.
 */
@JsonClass(generateAdapter = true)
data class RootBenefitDto(
    @Json(name = "benefit") val benefit: BenefitDto
)
