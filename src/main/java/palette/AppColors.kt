package palette

import androidx.compose.ui.graphics.Color

/** Colours of the running challenge screen. */
object AppColors {
	val moduleBackground = Color(0xFFF2F2F2)
	val progressIndicator = Color(0xFF000000)
	val progressTrack = Color(0xFFE0E0E0)
	val inactiveButton = Color(0xFFE0E0E0)
	val inactiveButtonContent = Color(0xFF808080)
}

/** The main button's background on the error screens. */
val ButtonContainerColor = Color(0xFF000000)

/** The main button's text on the error screens. */
val ButtonContentColor = Color(0xFFFFFFFF)
