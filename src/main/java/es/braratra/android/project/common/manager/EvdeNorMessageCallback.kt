package es.braratra.android.project.common.manager

import com.evdenor.manager.PIOMCMessageError
import com.evdenor.manager.PIOMessageCenterManager
import es.braratra.android.project.data.model.notifications.MessageCenterBo

/**
 * Runs [onSuccess] once the Message Center has fetched its messages; a failed fetch runs nothing.
 */
class EvdeNorMessageCallback(private val onSuccess: () -> Unit) : PIOMessageCenterManager.MessageCallback {
    override fun onSuccess(messageCenterName: String, messages: List<MessageCenterBo>) = onSuccess()

    override fun onFailure(messageCenterName: String, error: PIOMCMessageError) = Unit
}
