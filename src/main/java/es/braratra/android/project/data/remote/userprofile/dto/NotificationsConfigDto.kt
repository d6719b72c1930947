/*
 * Holds five nullable boolean notification flags; with no @Json names, the JSON keys match the
 * property names.
 */
package es.braratra.android.project.data.remote.userprofile.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationsConfigDto(
    val pushAllowed: Boolean?,
    val newsByEmailAllowed: Boolean?,
    val remindersByEmailAllowed: Boolean?,
    val complianceByEmailAllowed: Boolean?,
    val complianceBySMSAllowed: Boolean?,
)
