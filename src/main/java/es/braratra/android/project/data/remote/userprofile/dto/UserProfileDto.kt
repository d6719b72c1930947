/*
 * Holds the user profile exchanged with the server, with every field nullable. Moshi maps the JSON
 * keys onboardingForm, imageUrl and ticketValidator onto questions, imageBytes and
 * userWithTicketValidator. imageBytes is the only property with a default.
 */
package es.braratra.android.project.data.remote.userprofile.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import es.braratra.android.project.data.remote.onboarding.dto.QuestionDto

@JsonClass(generateAdapter = true)
data class UserProfileDto(
    val account: AccountDto?,
    val notificationsConfig: NotificationsConfigDto?,
    @Json(name = "onboardingForm")
    val questions: List<QuestionDto>?,
    val gender: String?,
    val height: Int?,
    val weight: Int?,
    @Json(name = "imageUrl")
    val imageBytes: String? = null,
    val metricSystem: Boolean?,
    val languageCode: String?,
    @Json(name = "healthCheck")
    val healthCheck: Boolean?,
    @Json(name = "ticketValidator")
    val userWithTicketValidator: Boolean?,
)
