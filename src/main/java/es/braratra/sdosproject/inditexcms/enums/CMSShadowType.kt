/*
 * Maps a CMS shadow name to one of three shadow levels, accepting both the "-text-shadow" and
 * "-shadow" spellings; null or any other string yields NONE.
 */
package es.braratra.sdosproject.inditexcms.enums

enum class CMSShadowType {
    FIRST_SHADOW,
    SECOND_SHADOW,
    THIRD_SHADOW,
    NONE;

    companion object {
        @JvmStatic
        fun newInstance(stringShadowType: String?): CMSShadowType =
            when (stringShadowType) {
                "first-text-shadow", "first-shadow" -> FIRST_SHADOW
                "second-text-shadow", "second-shadow" -> SECOND_SHADOW
                "third-text-shadow", "third-shadow" -> THIRD_SHADOW
                else -> NONE
            }
    }
}
