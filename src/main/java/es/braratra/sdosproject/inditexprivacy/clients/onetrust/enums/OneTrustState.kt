package es.braratra.sdosproject.inditexprivacy.clients.onetrust.enums

/**
 * Whether the consent flow applies: ENABLED when the store turns OneTrust on.
 */
enum class OneTrustState {
    ENABLED,
    DISABLED
}
