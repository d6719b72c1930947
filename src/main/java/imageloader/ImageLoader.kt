/*
 * Offers two ways onto Glide: loadImage takes raw request options and does nothing for a null
 * view, while load builds the request from ImageLoadOptions and passes its outcome to the options'
 * callback.
 */
package imageloader

import android.widget.ImageView
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/** Loads an image URL into a view with Glide, with the given options if any. */
object ImageLoader {

	@JvmStatic
	fun loadImage(imageView: ImageView?, url: String?, options: RequestOptions?) {
		val view = imageView ?: return
		val request = Glide.with(view).load(url)
		(if (options != null) request.apply(options) else request).into(view)
	}

	/** Loads [url] into [imageView] as [options] say, telling their listener of a failure. */
	@JvmStatic
	fun load(imageView: ImageView, url: String?, options: ImageLoadOptions) {
		var request = Glide.with(imageView).load(url)
		if (options.centerInside) request = request.centerInside()
		if (options.crossFade) request = request.transition(DrawableTransitionOptions.withCrossFade())
		request.listener(object : RequestListener<Drawable> {
			override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
				options.listener?.onLoadFailed(model)
				// Returning false lets Glide go on with its own failure handling; the callback
				// gets only the model.
				return false
			}

			override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
				// The callback gets no image here (null), only the model; returning false lets
				// Glide put the drawable into the view.
				options.listener?.onResourceReady(null, model)
				return false
			}
		}).into(imageView)
	}
}
