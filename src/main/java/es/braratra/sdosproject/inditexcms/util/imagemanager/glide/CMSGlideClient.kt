/*
 * Loads an image URL into an ImageView through Glide, shaping the request from the caller's
 * options. loadImage builds one Drawable request and passes it in turn through an optional SVG
 * listener, an optional fade, one crop step and an optional callback listener, and only then does
 * into() start the load. A crop step either sets up the view itself (a crop offset on
 * WrapContentHeightImageView, or a scale type) and returns the request unchanged, or adds a Glide
 * transformation. TopCropTransformation gives ordinary views their top crop. View changes take
 * effect at once, before the image arrives.
 */
package es.braratra.sdosproject.inditexcms.util.imagemanager.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource

import es.braratra.sdosproject.inditexcms.ui.widget.WrapContentHeightImageView
import es.braratra.sdosproject.inditexcms.util.imagemanager.CMSImageHelper
import es.braratra.sdosproject.inditexcms.util.imagemanager.glide.svg.CMSSvgSoftwareLayerSetter

import androidx.core.graphics.drawable.toBitmap

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition

import jp.wasabeef.glide.transformations.CropTransformation

internal class CMSGlideClient {

    companion object {
        private const val SVG_EXTENSION = ".svg"
        const val DEFAULT_ROUNDING = 18

        /**
         * Glide calls the factory for each finished load, so the choice is made per image.
         * Memory-cache hits appear at once, and anything from disk or network fades in over 300
         * ms; the false argument stops the previous drawable from being faded out.
         */
        @Suppress("UNCHECKED_CAST")
        private fun applyFade(glideRequest: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
            // Cross-fade every image except the ones served from the memory cache.
            return glideRequest.transition(
                DrawableTransitionOptions.with { dataSource, _ ->
                    val memoryCacheDataSource = DataSource.MEMORY_CACHE
                    if (dataSource == memoryCacheDataSource) {
                        // images from the memory cache are shown without animation
                        NoTransition.get<Drawable>() as Transition<Drawable>
                    } else {
                        // fading for other data source
                        DrawableCrossFadeTransition(300, false)
                    }
                }
            )
        }

        /**
         * The center crop is done by the view, not by Glide: a WrapContentHeightImageView gets the
         * centred offset (0.5, 0.5) and any other view gets the CENTER_CROP scale type.
         */
        @Suppress("UNCHECKED_CAST")
        private fun applyCenterCrop(glideRequest: RequestBuilder<Drawable>, imageView: ImageView): RequestBuilder<Drawable> {
            when (imageView) {
                is WrapContentHeightImageView -> imageView.setCropOffset(0.5f, 0.5f)
                else -> imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            }
            return glideRequest
        }

        @Suppress("UNCHECKED_CAST")
        private fun applyCenterRoundedCorners(
            glideRequest: RequestBuilder<Drawable>,
            imageView: ImageView,
            roundingRadius: Int
        ): RequestBuilder<Drawable> {
            val transformation = RoundedCorners(roundingRadius)
            when (imageView) {
                is WrapContentHeightImageView -> imageView.setCropOffset(0.5f, 0.5f)
                else -> imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            }

            // CenterCrop runs first so the bitmap is cut to the target size before RoundedCorners;
            // rounding first would put the corners on parts the crop then removes.
            return glideRequest.transform(CenterCrop(), transformation) as RequestBuilder<Drawable>
        }

        @Suppress("UNCHECKED_CAST")
        private fun applyBottomCrop(glideRequest: RequestBuilder<Drawable>, imageView: ImageView): RequestBuilder<Drawable> {
            // Offset (0.5, 1) keeps the bottom edge. Other views keep whatever scale type they
            // already had, and the request gets no crop.
            if (imageView is WrapContentHeightImageView) {
                imageView.setCropOffset(0.5f, 1f)
            }
            return glideRequest
        }

        @Suppress("UNCHECKED_CAST")
        private fun applyTopCrop(glideRequest: RequestBuilder<Drawable>, imageView: ImageView): RequestBuilder<Drawable> {
            // Offset (0, 0) pins the crop to the top-left corner.
            when (imageView) {
                is WrapContentHeightImageView -> imageView.setCropOffset(0f, 0f)
                else -> {
                    // Other views get a top CropTransformation to the view's size instead of a
                    // crop offset.
                    return glideRequest.apply(
                        RequestOptions()
                            .transform(
                                TopCropTransformation()
                            )
                    )
                }
            }
            return glideRequest
        }

        @Suppress("UNCHECKED_CAST")
        private fun applyCenterTopCrop(glideRequest: RequestBuilder<Drawable>, imageView: ImageView): RequestBuilder<Drawable> {
            // For WrapContentHeightImageView the offset (0.5, 0) centres horizontally, unlike
            // applyTopCrop. Other views get the same TopCropTransformation, which also centres
            // horizontally.
            when (imageView) {
                is WrapContentHeightImageView -> imageView.setCropOffset(0.5f, 0f)
                else -> {
                    return glideRequest.apply(
                        RequestOptions()
                            .transform(TopCropTransformation())
                    )
                }
            }
            return glideRequest
        }

        private fun createRequestBuilder(context: Context, imageUrl: String): RequestBuilder<Drawable> {
            // The application context ties the request to the application lifecycle, not to the
            // view's Activity, so stopping that Activity does not cancel it.
            val requestManager = Glide.with(context.applicationContext)
            return requestManager.run {
                `as`(PictureDrawable::class.java)
                load(imageUrl)
            }
        }

        @Suppress("UNCHECKED_CAST")
        private fun applyCircleCrop(glideRequest: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
            return glideRequest.apply(RequestOptions.circleCropTransform())
        }

        /**
         * Each step reassigns glideRequest, so later steps build on what the earlier ones
         * returned.
         */
        fun loadImage(imageUrl: String, imageView: ImageView, options: CMSImageHelper.Companion.Options) {
            var glideRequest = createRequestBuilder(context = imageView.context, imageUrl = imageUrl)

            // check if we have to use the svg soft layer.
            if (imageUrl.contains(SVG_EXTENSION)) {
                // listener() replaces any listeners already set, so it must come before the
                // addListener call below or it would drop the caller's callback. The check matches
                // ".svg" anywhere in the URL, query string included.
                glideRequest.listener(CMSSvgSoftwareLayerSetter())
            }

            // apply fade transition
            if (options.useFade) {
                glideRequest = applyFade(glideRequest)
            }

            // apply crop type
            glideRequest = when (options.cropType) {
                is CMSImageHelper.Companion.CropType.Center -> {
                    applyCenterCrop(glideRequest, imageView)
                }
                is CMSImageHelper.Companion.CropType.Top -> {
                    applyTopCrop(glideRequest, imageView)
                }
                is CMSImageHelper.Companion.CropType.CenterTop -> {
                    applyCenterTopCrop(glideRequest, imageView)
                }
                is CMSImageHelper.Companion.CropType.Bottom -> {
                    applyBottomCrop(glideRequest, imageView)
                }
                is CMSImageHelper.Companion.CropType.CenterRounded -> {
                    // The radius goes to RoundedCorners in pixels.
                    applyCenterRoundedCorners(
                        glideRequest,
                        imageView,
                        (options.cropType as CMSImageHelper.Companion.CropType.CenterRounded).roundingRadius
                    )
                }
                is CMSImageHelper.Companion.CropType.Circle -> {
                    // The circle crop is done entirely by Glide, and the view's scale type is left
                    // as it is.
                    applyCircleCrop(glideRequest)
                }
                else -> {
                    // Any crop type not matched above falls back to FIT_CENTER with no
                    // transformation.
                    imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    glideRequest
                }
            }

            // The callback is added only when the caller gave a listener; with none, Glide shows
            // the image in the view as usual.
            options.listener?.let { listener ->
                glideRequest.addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        listener.onErrorLoadingBitmap()
                        // false lets Glide go on with its normal failure handling on the target,
                        // such as showing an error drawable.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                                                // toBitmap returns a BitmapDrawable's own bitmap
                                                // where it can, and otherwise draws the drawable
                                                // into a new bitmap at its intrinsic size.
                                                listener.onBitmapLoaded(resource.toBitmap())
                        // Returning true marks the resource as handled, so Glide does not set it
                        // on the ImageView and runs no transition. The image reaches the caller
                        // only through onBitmapLoaded.
                        return true
                    }
                })
            }
            glideRequest.into(imageView)
        }
    }
}

/**
 * A top CropTransformation to the size Glide measured for the view (outWidth x outHeight). Built
 * with a zero size, CropTransformation keeps the whole bitmap.
 */
private class TopCropTransformation : CropTransformation(0, 0, CropTransformation.CropType.TOP) {
    /**
     * Example: a 1000x1500 bitmap for a 500x300 target scales by max(500/1000, 300/1500) = 0.5 to
     * 500x750. It is placed at top 0, and the top 500x300 band is kept.
     */
    override fun transform(context: Context, pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        CropTransformation(outWidth, outHeight, CropTransformation.CropType.TOP).transform(context, BitmapResource.obtain(toTransform, pool)!!, outWidth, outHeight).get()
}
