package es.braratra.android.project.analytics.enums

/**
 * Sport of an analytics event. FirebaseClient maps pages by ordinal, so the order is fixed:
 * yoga, fitness, running, then unknown (which shares the running pages).
 */
enum class SportTypeEnum(val code: String) {
    YOGA("yoga"),
    FITNESS("fitness"),
    RUNNING("running"),
    UNKNOWN("");

    fun analyticsName(): String = code

    companion object {
        fun fromCode(code: String?): SportTypeEnum =
            entries.firstOrNull { it != UNKNOWN && it.code.equals(code, ignoreCase = true) } ?: UNKNOWN

        fun fromId(sportId: String?): SportTypeEnum = fromCode(sportId)
    }
}
