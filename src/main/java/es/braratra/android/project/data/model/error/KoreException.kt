package es.braratra.android.project.data.model.error

/**
 * Carries the [AsyncError] of a failed call up to the repositories; it has no message or cause of
 * its own.
 */
class KoreException(val asyncError: AsyncError) : Exception() {

    override fun toString(): String {
        return asyncError.toString()
    }
}
