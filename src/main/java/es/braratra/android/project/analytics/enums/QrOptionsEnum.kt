package es.braratra.android.project.analytics.enums

/**
 * QR validator page: the list, a valid scan or a rejected one (FirebaseClient maps by ordinal).
 */
enum class QrOptionsEnum {
    LIST_OPTION,
    OK_OPTION,
    NO_OK_OPTION,
}
