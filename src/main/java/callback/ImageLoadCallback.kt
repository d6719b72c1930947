package callback

import android.graphics.Bitmap

/** Told when an image asked for in the background has loaded or failed; target is the caller's. */
interface ImageLoadCallback {
    fun onResourceReady(bitmap: Bitmap?, target: Any?)

    fun onLoadFailed(target: Any?)
}
