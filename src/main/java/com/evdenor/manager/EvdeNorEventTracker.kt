package com.evdenor.manager

import android.content.Context

/**
 * The push SDK's event tracker. An app-open event also fetches the Message Center's messages.
 */
class EvdeNorEventTracker private constructor(private val context: Context) {

    /** Records an event of the given type ("$ExplicitAppOpen", "$PushAppOpen", ...). */
    fun trackEvent(eventType: String) {
        EvdeNorManager.getInstance(context).store.putString("last_event", eventType)
        if (eventType in APP_OPEN_EVENTS) {
            try {
                PIOMessageCenterManager.getInstance(context).fetchMessages(null)
            } catch (e: Exception) {
                // Without a push server set up there is nothing to fetch yet.
            }
        }
    }

    companion object {
        private val APP_OPEN_EVENTS = setOf("\$ExplicitAppOpen", "\$PushAppOpen", "\$DeepLinkAppOpen")
        private var instance: EvdeNorEventTracker? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): EvdeNorEventTracker = instance ?: EvdeNorEventTracker(context.applicationContext).also { instance = it }
    }
}
