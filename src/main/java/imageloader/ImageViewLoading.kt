package imageloader

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import imageoptions.ImageLoadOptions

/** Loads [url] into this view with [options] (Glide). */
fun ImageView.loadImage(url: String?, options: ImageLoadOptions) {
	val request = Glide.with(this).load(url).apply(options.toRequestOptions())
	(if (options.crossfade) request.transition(DrawableTransitionOptions.withCrossFade()) else request).into(this)
}

/** The same as [loadImage]. */
fun ImageView.loadFromUrl(url: String?, options: ImageLoadOptions) = loadImage(url, options)
