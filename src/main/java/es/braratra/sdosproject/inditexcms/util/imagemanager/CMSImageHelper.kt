/*
 * Adds width and related query parameters to image URLs and passes them to CMSGlideClient for
 * display in an ImageView. loadImage rewrites the URL through getUrlWithAkamaiParameters, which
 * takes the width from the view via getWidthToAkamai, and then checks the result with toHttpUrl. A
 * URL that fails either step is not loaded.
 */
package es.braratra.sdosproject.inditexcms.util.imagemanager

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.util.imagemanager.glide.CMSGlideClient
import okhttp3.HttpUrl.Companion.toHttpUrl

class CMSImageHelper {

    companion object {
        /**
         * Crop variants carried in Options; only CenterRounded holds a value, its rounding radius.
         */
        sealed class CropType {
            class Top : CropType()
            class Bottom : CropType()
            class Center : CropType()
            class CenterTop : CropType()
            class Circle : CropType()
            class CenterRounded(val roundingRadius: Int) : CropType()
            class Default : CropType()
        }

        /**
         * width is only a fallback, used when the target view has not been measured.
         */
        data class Options(var cropType: CropType = CropType.Default(),
                           var useFade: Boolean = true,
                           var listener: CMSImageBitmapLoaderListener? = null,
                           var width: Int = 0
        )


        interface CMSImageBitmapLoaderListener {
            fun onBitmapLoaded(bitmap: Bitmap)
            fun onErrorLoadingBitmap()
        }

        /**
         * Only parameters missing from the URL are appended. Paths containing "assets/public" get
         * w; others get imwidth, impolicy when CMS has a non-empty policy, and imformat when
         * forced vertical slider mode is on. Any exception returns an empty string.
         */
        private fun getUrlWithAkamaiParameters(url: String, view: View, columnWidth: Int = 0): String = try {
            val uri = Uri.parse(url)
            val uriBuilder = uri.buildUpon()
            if (url.contains("assets/public")) {
                if (uri.getQueryParameter("w").isNullOrEmpty()) uriBuilder.appendQueryParameter("w", getWidthToAkamai(view, columnWidth))
            } else {
                if(uri.getQueryParameter("imwidth").isNullOrEmpty()) uriBuilder.appendQueryParameter("imwidth", getWidthToAkamai(view, columnWidth))
                if(uri.getQueryParameter("impolicy").isNullOrEmpty() && CMS.getAkamaiPolicy().isNotEmpty()) uriBuilder.appendQueryParameter("impolicy", CMS.getAkamaiPolicy())
                if(CMS.isForceVerticalSliderMode() && uri.getQueryParameter("imformat").isNullOrEmpty()) uriBuilder.appendQueryParameter("imformat", "chrome")
            }
            uriBuilder.build().toString()
        } catch (_: Throwable) {
            ""
        }

        private fun getWidthToAkamai(view: View, width: Int = 0): String {
            // Uses the measured width, else a positive column width for an unmeasured view, else
            // the screen width. Example: measured 340 becomes 400; measured 0 with width 250
            // becomes 300.
            val calculateWidth = if (view.measuredWidth == 0 && width > 0) {
                width
            } else {
                if (view.measuredWidth <= 0) view.resources.displayMetrics.widthPixels else view.measuredWidth
            }
            // Round up to the next multiple of 100
            return ((calculateWidth + 99) / 100 * 100).toString()
        }

        @JvmOverloads
        @JvmStatic
        fun loadImage(imageUrl: String, imageView: ImageView, options: Options = Options()) {
            val urlWithAkamaiParameters = getUrlWithAkamaiParameters(imageUrl, imageView, options.width)
            try {
                // toHttpUrl throws IllegalArgumentException for a malformed or empty URL, so such
                // URLs never reach CMSGlideClient.
                val httpUrl = urlWithAkamaiParameters.toHttpUrl()
                val url = httpUrl.toUri().toString()
                CMSGlideClient.loadImage(url, imageView, options)
            } catch (illegalArgumentException: IllegalArgumentException) {
                // Invalid URLs are ignored
            }
        }
    }
}
