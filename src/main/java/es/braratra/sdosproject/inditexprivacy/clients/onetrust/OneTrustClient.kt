package es.braratra.sdosproject.inditexprivacy.clients.onetrust

import es.braratra.sdosproject.inditexprivacy.clients.onetrust.enums.OneTrustState

class OneTrustClient {

    private lateinit var sessionDataSource: Any

    /**
     * Always yields null.
     */
    private val _preferences by lazy<Any?> { null }

    init {
        OneTrustState.values()
        // Throws while sessionDataSource has not been set.
        sessionDataSource
    }
}
