package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds the filters list. Both the list itself and each entry in it may be JSON null.
 */
@JsonClass(generateAdapter = true)
data class ValidatorFiltersDto(
    @Json(name = "filters") val filters: List<FiltersDto?>?
)
