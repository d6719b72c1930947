package es.braratra.android.project.spotify.manager.spotify

import android.graphics.BitmapFactory
import com.spotify.protocol.types.Image
import spotifycall.ResultFuture

/** Shows the cover the Spotify app sent on [view]'s album image. */
class AlbumImageCallback(private val view: TWUSpotifyView) : ResultFuture.ResultCallback<Any> {
	override fun onResult(data: Any) {
		val image = data as? Image ?: return
		view.albumImage?.setImageBitmap(BitmapFactory.decodeByteArray(image.imageData, 0, image.imageData.size))
	}
}
