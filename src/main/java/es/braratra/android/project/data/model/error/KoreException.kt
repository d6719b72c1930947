package es.braratra.android.project.data.model.error

import uf.AnalyticsClient

/**
 * Carries no message or cause, since Exception() leaves both null.
 */
class KoreException : Exception() {

    val asyncError: AnalyticsClient? = null

    override fun toString(): String {
        return asyncError!!.toString()
    }
}
