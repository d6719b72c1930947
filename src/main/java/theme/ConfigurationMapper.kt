package theme

import androidx.compose.ui.text.font.FontFamily

/** The type settings of the phone's Compose texts. */
object ConfigurationMapper {
    val defaultFontFamily: FontFamily = FontFamily.Default
}
