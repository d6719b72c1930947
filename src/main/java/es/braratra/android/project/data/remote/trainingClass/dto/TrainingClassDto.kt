/*
 * Describes one training class tab from JSON: the key "tabId" fills id, modules is a list, and all
 * five properties accept null or absence.
 */
package es.braratra.android.project.data.remote.trainingClass.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrainingClassDto(
    @Json(name = "tabId")
    val id: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "modules")
    val modules: List<TrainingClassModuleDto>?,
    @Json(name = "userWithOnboarding")
    val userWithOnboarding: Boolean?,
    @Json(name = "userWithTicketValidator")
    val userWithTicketValidator: Boolean?,
)
