/*
 * Filter values: a subtype that defaults to PHYSICAL_EVENT and a nullable list of Long validators.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FiltersDto(
    val subType: String = "PHYSICAL_EVENT",
    val validators: List<Long?>?
)
