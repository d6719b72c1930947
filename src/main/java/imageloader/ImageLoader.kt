package imageloader

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** Loads an image URL into a view with Glide, with the given options if any. */
object ImageLoader {

	@JvmStatic
	fun loadImage(imageView: ImageView?, url: String?, options: RequestOptions?) {
		val view = imageView ?: return
		val request = Glide.with(view).load(url)
		(if (options != null) request.apply(options) else request).into(view)
	}
}
