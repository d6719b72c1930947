package es.braratra.android.project.analytics.enums

/**
 * Where the filter panel was opened from, passed as the "procedence" Int argument.
 */
enum class ProcedenceFilter(val value: Int) {
    SEARCH(0),
    SPORT_DETAIL(1);

    companion object {
        fun fromValue(value: Int?): ProcedenceFilter = entries.firstOrNull { it.value == value } ?: SEARCH
    }
}
