package graphics

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

/** Tints of the app's icons, and the icons themselves. */
object ImageLoaderHolder {
	/** Draws an icon in [color], keeping its shape. */
	fun getColorFilter(color: Int): ColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)

	/** The app's icons by resource id. */
	object ImageLoaderInstance {
		fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
	}
}
