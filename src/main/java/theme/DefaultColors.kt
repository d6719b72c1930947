package theme

import androidx.compose.ui.graphics.Color

/** The phone's default Compose palette. */
object DefaultColors {
    val primary = Color(0xFF000000)
    val secondary = Color(0xFFFFFFFF)
    val black = Color(0xFF000000)
    val dividerColor = Color(0xFFE0E0E0)
    val placeholderText = Color(0xFF9E9E9E)
    val buttonText = Color(0xFFFFFFFF)
    val buttonBackground = Color(0xFF000000)
    val buttonBorder = Color(0xFF000000)
}
