/*
 * Carries one message entry with its texts, links, send and expiry times.
 */
package es.braratra.android.project.data.model.notifications

data class MessageCenterBo(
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
    val read: Boolean = false,
)
