package listener

import android.graphics.Bitmap
import callback.ImageLoadCallback

/** Gets a loaded image (null when loading failed) with the data it was requested with. */
interface ImageLoadedListener : ImageLoadCallback {
    fun onImageLoaded(imageBitmap: Bitmap?, data: Any?)

    override fun onResourceReady(bitmap: Bitmap?, target: Any?) = onImageLoaded(bitmap, target)

    override fun onLoadFailed(target: Any?) = onImageLoaded(null, target)
}
