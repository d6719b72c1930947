/*
 * One filter group from JSON with nested filters and a count flag; all fields nullable.
 */
package es.braratra.android.project.data.remote.filters.dto

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter =  true
)
data class FilterGroupDto (
    val id: String?,
    val title: String?,
    val filters: List<FilterDto>?,
    val count: Boolean?
)
