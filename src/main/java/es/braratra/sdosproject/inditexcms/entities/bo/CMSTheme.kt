/*
 * Maps a theme name string to one of four singleton themes, and gives the light and dark themes an
 * Android color resource.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

sealed class CMSTheme {

    object UnknownTheme : CMSTheme()
    object LightTheme : CMSTheme()
    object DarkTheme : CMSTheme()
    object BlendTheme : CMSTheme()

    companion object {

        private const val THEME_LIGHT = "light"
        private const val THEME_BLEND = "blend"
        private const val THEME_DARK = "dark"

        /**
         * Matching is exact and case-sensitive, so "Light", null or any other text yields
         * UnknownTheme.
         */
        fun newInstance(theme: String?): CMSTheme {
            return when (theme) {
                THEME_LIGHT -> LightTheme
                THEME_BLEND -> BlendTheme
                THEME_DARK -> DarkTheme
                else -> UnknownTheme
            }
        }

        /**
         * Blend and unknown themes have no color and return null.
         */
        fun CMSTheme.getColorId(): Int? {
            return when (this) {
                is LightTheme -> android.R.color.white
                is DarkTheme -> android.R.color.black
                else -> null
            }
        }
    }
}
