package com.evdenor.manager

import android.content.Context
import android.content.Intent
import app.messaging.CrashFileStore
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The push SDK's entry point: keeps the engagement a push was opened from and reports it to the
 * push server, whose address the app sets in [setApiHost].
 */
class EvdeNorManager private constructor(context: Context) {

    /** The SDK's stored keys: evdenor_eid (engagement id), _nt_, _ets_ (time it was stored). */
    @JvmField
    val store = CrashFileStore(context)

    /** Base URL of the push server, e.g. the app's backend followed by /push. */
    fun setApiHost(apiHost: String) = store.putString("apiHost", apiHost)

    /** Results of the engagement reports. */
    fun interface EngagementListener {
        fun onEngagementResult(success: Boolean)
    }

    /**
     * Stores the engagement id ("ei") of the push the intent came from, replacing the previous
     * one. Without an "ei" extra nothing changes.
     */
    fun storeEngagementFromIntent(intent: Intent?) {
        if (intent == null || !intent.hasExtra("ei")) return
        val ei = intent.getStringExtra("ei")
        store.remove("evdenor_eid")
        if (!ei.isNullOrEmpty()) store.putString("evdenor_eid", ei)
        store.putString("_nt_", ei)
        store.putString("_ets_", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.US).format(Date()))
    }

    /**
     * Reports an engagement of type [eventType] (1: the push was opened) for the stored engagement
     * id, with [properties] as extra form fields. Nothing is sent without an engagement id. The
     * listener hears the outcome on a background thread.
     */
    fun trackEngagement(eventType: Int, properties: Map<String, String>?, listener: EngagementListener?) {
        val ei = store.getString("evdenor_eid")
        if (ei.isNullOrEmpty()) return
        val form = (mapOf("ei" to ei, "m" to conversionName(eventType)) + properties.orEmpty())
            .entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
        executor.execute {
            val ok = try {
                request(store, "engagement", "POST", form).first in 200..299
            } catch (e: Exception) {
                false
            }
            listener?.onEngagementResult(ok)
        }
    }

    /** Registers the device's push token with the push server, in the background. */
    fun registerDeviceToken(token: String) {
        store.putString("deviceToken", token)
        if (store.getString("apiHost").isNullOrEmpty()) return
        executor.execute {
            try {
                request(store, "register", "POST", "deviceToken=" + URLEncoder.encode(token, "UTF-8"))
            } catch (e: Exception) {
                // Registered again with the next token update.
            }
        }
    }

    companion object {
        private var instance: EvdeNorManager? = null

        internal val executor: ExecutorService = Executors.newSingleThreadExecutor()

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): EvdeNorManager = instance ?: EvdeNorManager(context.applicationContext).also { instance = it }

        private fun conversionName(eventType: Int) = when (eventType) {
            1 -> "push_open"
            6 -> "custom"
            7 -> "purchase"
            else -> "engagement"
        }

        /** Calls the push server; returns the HTTP status and body. */
        internal fun request(store: CrashFileStore, path: String, method: String, form: String? = null): Pair<Int, String> {
            val apiHost = store.getString("apiHost") ?: throw IllegalStateException("push server not set")
            val connection = URL("${apiHost.trimEnd('/')}/$path").openConnection() as HttpURLConnection
            try {
                connection.requestMethod = method
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                if (form != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    connection.outputStream.use { it.write(form.toByteArray()) }
                }
                val status = connection.responseCode
                val stream = if (status < 400) connection.inputStream else connection.errorStream
                return status to (stream?.bufferedReader()?.use { it.readText() }.orEmpty())
            } finally {
                connection.disconnect()
            }
        }
    }
}
