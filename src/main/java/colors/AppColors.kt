package colors

import androidx.compose.ui.graphics.Color

/** Colours of the phone's Compose screens (no-connection screen). */
object AppColors {
    val Background = Color(0xFFFFFFFF)
    val Text = Color(0xFF000000)
    val Primary = Color(0xFF000000)
    val OnPrimary = Color(0xFFFFFFFF)
}
