package colors

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/** Colour helpers of the app's views. */
object ColorTools {
	/** [color] with its alpha set to [alpha] (0-255). */
	@ColorInt
	fun withAlpha(@ColorInt color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
