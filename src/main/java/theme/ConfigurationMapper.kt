package theme

import androidx.compose.ui.text.font.FontFamily

/** Text settings the Compose screens share. */
object ConfigurationMapper {
    /** The app's text font. */
    val defaultFontFamily: FontFamily = FontFamily.Default
}
