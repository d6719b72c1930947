package graphics

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

/** Tints of the app's icons. */
object ImageLoaderHolder {
	/** Draws an icon in [color], keeping its shape. */
	fun getColorFilter(color: Int): ColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
}
