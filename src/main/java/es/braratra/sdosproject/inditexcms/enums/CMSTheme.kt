/*
 * Two themes, each looked up by a string id and carrying an Android color resource; getById falls
 * back to WHITE for unknown ids.
 */
package es.braratra.sdosproject.inditexcms.enums

enum class CMSTheme(private val id: String, val colorId: Int) {
    WHITE("light", android.R.color.white),
    BLACK("dark", android.R.color.black);

    companion object {

        @JvmStatic
        val DEFAULT_CMS_THEME = WHITE

        @JvmStatic
        fun getById(id: String) = values().firstOrNull { it.id == id } ?: DEFAULT_CMS_THEME
    }
}
