/*
 * Converts inbox messages between the stored row and MessageCenterBo, both ways and field for
 * field, so a message saved and read back keeps every value.
 */
package es.braratra.android.project.data.local.notifications

import es.braratra.android.project.data.model.notifications.MessageCenterBo

/** A row of the NotificationMessages table: an inbox message kept on the device. */
data class NotificationEntity(
    val id: String,
    val subject: String,
    val message: String,
    val iconUrl: String,
    val messageCenterName: String,
    val deeplinkUrl: String,
    val richMessageHtml: String,
    val richMessageUrl: String,
    val sentTimestamp: Long,
    val expiryTimestamp: Long,
    val read: Boolean,
) {
    /**
     * Arguments are positional, so their order must match MessageCenterBo's constructor; swapping
     * two of the String fields would still compile and silently exchange their values.
     */
    fun toMessageCenter() = MessageCenterBo(
        id, subject, message, iconUrl, messageCenterName, deeplinkUrl, richMessageHtml, richMessageUrl,
        sentTimestamp, expiryTimestamp, read
    )
}

fun MessageCenterBo.toEntity() = NotificationEntity(
    id, subject, message, iconUrl, messageCenterName, deeplinkUrl, richMessageHtml, richMessageUrl,
    sentTimestamp, expiryTimestamp, read
)
