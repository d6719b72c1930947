/*
 * Holds the user's notification opt-ins for push, email and SMS channels.
 */
package es.braratra.android.project.data.model.userprofile

data class NotificationsConfigBo(
    val pushAllowed: Boolean,
    val newsByEmailAllowed: Boolean,
    val remindersByEmailAllowed: Boolean,
    val complianceByEmailAllowed: Boolean,
    val complianceBySMSAllowed: Boolean
)
