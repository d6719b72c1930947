package androidx.compose.animation.core

import android.graphics.Color

/** The program's own colour helper (not Compose's). */
object j0_2 {

	/** A colour string such as "#FFFFFF" as an ARGB int, or [default] when missing or unreadable. */
	@JvmStatic
	fun b(color: String?, default: Int): Int =
		try { Color.parseColor(color) } catch (e: RuntimeException) { default }
}
