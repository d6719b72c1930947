package privacy.banner

import android.graphics.Color

/** Reads the colours the banner is given. */
object ColorParser {

	/** A colour string such as "#FFFFFF" as an ARGB int, or [default] when missing or unreadable. */
	@JvmStatic
	fun parseOr(color: String?, default: Int): Int =
		try { Color.parseColor(color) } catch (e: RuntimeException) { default }
}
