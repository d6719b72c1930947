/*
 * Maps a raw collection type string to one of four Serializable subclasses, ignoring letter case
 * and falling back to Unknown for anything unmatched.
 */
package es.braratra.android.project.data.model.appconfig

import java.io.Serializable
import java.util.Locale

sealed class CmsCollectionType(val type: String): Serializable {
    class BulletList: CmsCollectionType("IMG_BUTTON_TITLE_LIST")
    class SportList: CmsCollectionType("SPORT_LIST_BUTTON")
    class TitleList: CmsCollectionType("LIST_TITLE")
    class Unknown: CmsCollectionType("UNKNOWN")

    companion object {
        private const val BULLET_LIST: String = "IMG_BUTTON_TITLE_LIST"
        private const val SPORT_LIST: String = "SPORT_LIST_BUTTON"
        private const val TITLE_LIST: String = "LIST_TITLE"
        private const val UNKNOWN: String = "UNKNOWN"

        /**
         * Each call builds a new instance, and these plain classes compare by identity, so use is
         * checks rather than equality; "sport_list_button" lowercases to match SPORT_LIST and
         * yields SportList, while an empty string yields Unknown.
         */
        fun newInstance(type: String): CmsCollectionType = when (type.lowercase(Locale.ROOT)) {
            BULLET_LIST.lowercase(Locale.ROOT) -> {
                BulletList()
            }
            SPORT_LIST.lowercase(Locale.ROOT) -> {
                SportList()
            }
            TITLE_LIST.lowercase(Locale.ROOT) -> {
                TitleList()
            }
            else -> {
                Unknown()
            }
        }
    }
}
