/*
 * Turns a raw close-section type string into one of four constants.
 */
package es.braratra.sdosproject.inditexcms.entities.bo.type

enum class CMSFlexCloseSectionType(private val typeCloseSection: String) {
    TEXT("text"),
    ICON("icon"),
    CUSTOM("custom"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Exact, case-sensitive match; null or any other string yields UNKNOWN.
         */
        @JvmStatic
        fun getTypeCloseSection(cmsCloseSectionType: String?) = values().firstOrNull { it.typeCloseSection == cmsCloseSectionType } ?: UNKNOWN
    }
}
