/*
 * Holds a slug's name, type and code, all as nullable strings.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlugDto(
    val name: String?,
    val type: String?,
    val code: String?
)
