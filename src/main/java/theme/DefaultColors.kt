package theme

import androidx.compose.ui.graphics.Color

/** The phone's default Compose palette. */
object DefaultColors {
    val Primary = Color(0xFF000000)
    val Secondary = Color(0xFFFFFFFF)
    val dividerColor = Color(0xFFE0E0E0)
    @get:JvmName("getPrimaryText")
    val primary = Color(0xFF000000)
    val black = Color(0xFF000000)
    val accent = Color(0xFF000000)
    val track = Color(0xFFE0E0E0)
    val placeholderText = Color(0xFF9E9E9E)
    val buttonText = Color(0xFFFFFFFF)
    val buttonBackground = Color(0xFF000000)
    val buttonBorder = Color(0xFF000000)
}
