package listener

import android.graphics.Bitmap

/** Told when the image of a list item (a download's cover) has loaded, or failed to. */
interface ItemsListener {
	fun onImageLoaded(bitmap: Bitmap?, item: Any?)
	fun onImageLoadFailed(item: Any?)
}
