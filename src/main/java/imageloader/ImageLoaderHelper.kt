package imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import callback.ImageLoadCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * The app's image loader (Glide).
 */
class ImageLoaderHelper {
    companion object {
        /** Fetches [url] into the image cache ahead of showing it. */
        @JvmStatic
        fun preload(context: Context, url: String?) {
            if (!url.isNullOrEmpty()) Glide.with(context).load(url).preload()
        }

        /** Loads the image as a bitmap and hands it, with [target], to the callback. */
        @JvmStatic
        fun loadBitmap(context: Context, uri: Uri, callback: ImageLoadCallback, target: Any?) {
            Glide.with(context).asBitmap().load(uri).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) =
                    callback.onResourceReady(resource, target)

                override fun onLoadFailed(errorDrawable: Drawable?) = callback.onLoadFailed(target)

                override fun onLoadCleared(placeholder: Drawable?) = Unit
            })
        }
    }
}
