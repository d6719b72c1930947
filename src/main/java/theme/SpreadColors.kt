package theme

import androidx.compose.ui.graphics.Color

/** The grey scale of the phone's Compose screens. */
object SpreadColors {
    val Gray10 = Color(0xFFF2F2F2)
    val Gray60 = Color(0xFF808080)
    val Gray80 = Color(0xFF333333)
}
