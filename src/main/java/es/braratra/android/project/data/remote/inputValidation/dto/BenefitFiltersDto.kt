/*
 * Holds the optional validator filters object found under the JSON key benefitFilters.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
public data class BenefitFiltersDto(
  @Json(name = "benefitFilters")
  val benefitFilters: ValidatorFiltersDto?,
)
