package imageloader

import callback.ImageLoadCallback

/** How [ImageLoader.load] shows an image: told of the result, cross-faded, fitted inside the view. */
data class ImageLoadOptions(
	val listener: ImageLoadCallback? = null,
	val crossFade: Boolean = false,
	val centerInside: Boolean = false,
)
