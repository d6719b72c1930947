/*
 * Describes one question parsed from JSON: texts, an optional answer limit, a list of OptionDto
 * choices and an image path. The JSON key imagePath maps to the property imageUrl.
 */
package es.braratra.android.project.data.remote.onboarding.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionDto (
    @Json(name = "id") var id: String?,
    @Json(name = "title") var title: String?,
    @Json(name = "subtitle") var subtitle: String?,
    @Json(name = "maxAnswers") var maxAnswers: Int?,
    @Json(name = "moreInfoSlugCMS") var moreInfoSlugCMS: String?,
    @Json(name = "options") var options: List<OptionDto>?,
    @Json(name = "imagePath") val imageUrl: String?
)
