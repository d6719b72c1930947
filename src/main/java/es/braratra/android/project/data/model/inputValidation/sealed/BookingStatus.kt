/*
 * Turns a raw booking status string into one of six subclass instances, each keeping its canonical
 * uppercase text in value. The companion's newInstance picks the subclass. Each call creates a
 * fresh object, and the subclasses are plain classes rather than objects, so compare statuses by
 * type with is, not by reference or equality.
 */
package es.braratra.android.project.data.model.inputValidation.sealed

sealed class BookingStatus(val value: String) {

    companion object {
        private const val NOT_REGISTERED = "NOT_REGISTERED"
        private const val REGISTERED = "REGISTERED"
        private const val WAIT_LISTED = "WAIT_LISTED"
        private const val CANCELLED = "CANCELLED"
        private const val ATTENDED = "ATTENDED"
        private const val UNKNOWN = "UNKNOWN"

        // Case-insensitive match on the status value; anything else is Unknown
        fun newInstance(value: String): BookingStatus {

            return when (value.lowercase()) {
                NOT_REGISTERED.lowercase() -> NotRegistered()
                REGISTERED.lowercase() -> Registered()
                WAIT_LISTED.lowercase() -> WaitListed()
                // The class name Canceled differs from its value CANCELLED; for example, input
                // "cancelled" yields Canceled whose value is CANCELLED.
                CANCELLED.lowercase() -> Canceled()
                ATTENDED.lowercase() -> Attended()
                else -> Unknown()
            }
        }
    }

    class NotRegistered : BookingStatus(NOT_REGISTERED)

    class Registered : BookingStatus(REGISTERED)

    class WaitListed : BookingStatus(WAIT_LISTED)

    class Canceled : BookingStatus(CANCELLED)

    class Attended : BookingStatus(ATTENDED)

    class Unknown : BookingStatus(UNKNOWN)
}
