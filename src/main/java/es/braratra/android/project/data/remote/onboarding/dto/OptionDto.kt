/*
 * Describes one option parsed from JSON: display texts, a nullable selected flag and a nested list
 * of QuestionDto, so options and questions can nest in each other. Every field is nullable.
 */
package es.braratra.android.project.data.remote.onboarding.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptionDto (
    @Json(name = "id") var id: String?,
    @Json(name = "title") var title: String?,
    @Json(name = "subtitle") var subtitle: String?,
    @Json(name = "selected") var selected: Boolean?,
    @Json(name = "questions") var questions: List<QuestionDto?>?,
    @Json(name = "internalReference") val internalReference: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "styleSlugCMS") val styleSlugCMS: String?
)
