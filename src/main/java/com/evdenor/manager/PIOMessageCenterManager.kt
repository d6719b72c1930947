package com.evdenor.manager

import android.content.Context
import com.evdenor.manager.exception.PIOMCMessageException
import es.braratra.android.project.data.model.notifications.MessageCenterBo
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * The Message Center: fetches the inbox messages from the push server, holds them (kept in the
 * SDK's store across starts) and records which were opened.
 */
class PIOMessageCenterManager private constructor(context: Context) {

    /** Told of the messages once a fetch has ended. */
    interface MessageCallback {
        fun onSuccess(messageCenterName: String, messages: List<MessageCenterBo>)

        fun onFailure(messageCenterName: String, error: PIOMCMessageError)
    }

    private val store = EvdeNorManager.getInstance(context).store

    private val _messages = MutableStateFlow(load())
    val messages: StateFlow<List<MessageCenterBo>> = _messages

    /**
     * Fetches the messages of [MESSAGE_CENTER] and hands the held list to the callback. Messages
     * already held keep their read flag; the server's list replaces the rest.
     */
    fun fetchMessages(callback: MessageCallback?) {
        if (store.getString("apiHost").isNullOrEmpty()) throw PIOMCMessageException("Message Center not configured")
        if (!store.sharedPreferences.getBoolean("messageCenterEnabled", false)) {
            callback?.onFailure(MESSAGE_CENTER, PIOMCMessageError.ERROR_INVALID_URL)
            return
        }
        EvdeNorManager.executor.execute {
            val result = try {
                EvdeNorManager.request(store, "messagecenter/messages?messageCenter=" + URLEncoder.encode(MESSAGE_CENTER, "UTF-8"), "GET")
            } catch (e: Exception) {
                null
            }
            if (result == null || result.first !in 200..299) {
                callback?.onFailure(MESSAGE_CENTER, PIOMCMessageError.ERROR_INVALID_RESPONSE_STATUS)
                return@execute
            }
            val fetched = try {
                parse(JSONObject(result.second).optJSONArray("messages") ?: JSONArray())
            } catch (e: Exception) {
                callback?.onFailure(MESSAGE_CENTER, PIOMCMessageError.ERROR_INVALID_PAYLOAD)
                return@execute
            }
            synchronized(this@PIOMessageCenterManager) {
                val readIds = _messages.value.filter { it.read }.map { it.id }.toSet()
                save(fetched.map { if (it.id in readIds) it.copy(read = true) else it })
            }
            callback?.onSuccess(MESSAGE_CENTER, _messages.value)
        }
    }

    /** Turns the fetching of messages on or off (off until the app turns it on). */
    fun setEnabled(enabled: Boolean) = store.sharedPreferences.edit().putBoolean("messageCenterEnabled", enabled).apply()

    /** Turns the reports of opened messages on or off. */
    fun setTrackingEnabled(enabled: Boolean) =
        store.sharedPreferences.edit().putBoolean("messageCenterTrackingEnabled", enabled).apply()

    /** Marks the message as opened and, when tracking is on, reports the open to the push server. */
    fun trackMessageOpen(messageId: String) {
        markRead(messageId)
        if (!store.sharedPreferences.getBoolean("messageCenterTrackingEnabled", false)) return
        EvdeNorManager.executor.execute {
            try {
                EvdeNorManager.request(store, "messagecenter/opened", "POST", "id=" + URLEncoder.encode(messageId, "UTF-8"))
            } catch (e: Exception) {
                // The open stays recorded here; the report is not retried.
            }
        }
    }

    /** Marks the message as read, without reporting anything. */
    @Synchronized
    fun markRead(messageId: String) = save(_messages.value.map { if (it.id == messageId) it.copy(read = true) else it })

    @Synchronized
    fun remove(messageId: String) = save(_messages.value.filterNot { it.id == messageId })

    private fun save(list: List<MessageCenterBo>) {
        store.putString(KEY_MESSAGES, JSONArray(list.map { it.toJson() }).toString())
        _messages.value = list
    }

    private fun load(): List<MessageCenterBo> =
        store.getString(KEY_MESSAGES)?.let { parse(JSONArray(it)) }.orEmpty()

    private fun parse(array: JSONArray): List<MessageCenterBo> = (0 until array.length()).map { i ->
        val o = array.getJSONObject(i)
        MessageCenterBo(
            id = o.optString("id"),
            subject = o.optString("subject"),
            message = o.optString("message"),
            iconUrl = o.optString("icon_url"),
            messageCenterName = o.optString("message_center_name", MESSAGE_CENTER),
            deeplinkUrl = o.optString("deeplink_url"),
            richMessageHtml = o.optString("richmessage_html"),
            richMessageUrl = o.optString("richmessage_url"),
            sentTimestamp = time(o.optString("sent_ts")),
            expiryTimestamp = time(o.optString("expiry_ts")),
            read = o.optBoolean("read", false)
        )
    }

    private fun MessageCenterBo.toJson() = JSONObject()
        .put("id", id).put("subject", subject).put("message", message).put("icon_url", iconUrl)
        .put("message_center_name", messageCenterName).put("deeplink_url", deeplinkUrl)
        .put("richmessage_html", richMessageHtml).put("richmessage_url", richMessageUrl)
        .put("sent_ts", sentTimestamp.toString()).put("expiry_ts", expiryTimestamp.toString()).put("read", read)

    /** Server times are ISO-8601 ("2024-05-01T10:00:00Z"); stored ones are epoch milliseconds. */
    private fun time(value: String): Long = value.toLongOrNull()
        ?: try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(value)?.time ?: 0L
        } catch (e: Exception) {
            0L
        }

    companion object {
        const val MESSAGE_CENTER = "ORCL_RI_ALL"
        private const val KEY_MESSAGES = "mc_messages"
        private var instance: PIOMessageCenterManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): PIOMessageCenterManager =
            instance ?: PIOMessageCenterManager(context.applicationContext).also { instance = it }
    }
}
