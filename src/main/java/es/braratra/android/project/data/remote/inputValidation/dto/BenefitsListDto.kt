/*
 * Wraps the array under "benefits"; the list and each of its entries may be null.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
public data class BenefitsListDto(
  @Json(name = "benefits")
  val benefits: List<BenefitDto?>?,
)
