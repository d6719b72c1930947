package theme

import androidx.compose.ui.graphics.Color

/** The phone's default Compose palette. */
object DefaultColors {
    val Primary = Color(0xFF000000)
    val Secondary = Color(0xFFFFFFFF)
    val dividerColor = Color(0xFFE0E0E0)
}
