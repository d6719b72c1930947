package imageoptions

import com.bumptech.glide.request.RequestOptions
import imagescale.ImageScaleType
import transform.ImageTransform

/** How [imageloader.loadImage] loads an image: transformation, fitting, cross-fade and memory cache. */
data class ImageLoadOptions(
	val transformation: ImageTransform? = null,
	val scaleType: ImageScaleType? = null,
	val crossfade: Boolean = false,
	val useMemoryCache: Boolean = true,
) {

	/** These options as Glide's request options. */
	fun toRequestOptions(): RequestOptions {
		var options = RequestOptions().skipMemoryCache(!useMemoryCache)
		if (transformation is ImageTransform.Shape.Circle) options = options.circleCrop()
		if (scaleType is ImageScaleType.Fit.Center) options = options.fitCenter()
		return options
	}
}
