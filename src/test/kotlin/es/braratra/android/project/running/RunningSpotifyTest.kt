/*
 * Tests, under Robolectric, that the Running tab's music switch connects to the Spotify app and
 * that the running screen then shows and drives its songs. The test installs a package under the
 * Spotify app's name, signs in, picks the Spanish store and walks to the Running tab. After START
 * it checks the titles shown, the cover's first pixel and SpotifyApp's queue and paused flag as
 * the screen's buttons are tapped.
 */
package es.braratra.android.project.running

import android.Manifest
import android.content.pm.PackageInfo
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import backend.BackendStandIn
import session.SessionHolder
import com.inditex.oyshotwu.R
import com.spotify.android.appremote.api.SpotifyApp
import es.braratra.android.project.App
import es.braratra.android.project.chooseSpanishStore
import es.braratra.android.project.declarePlayServices
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.signInToApp
import es.braratra.android.project.start.StartRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Music while running: the Running tab's music switch connects to the Spotify app, and the running
 * screen shows its song, whose play/pause and next buttons drive the app's player.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunningSpotifyTest {

	/**
	 * Stops the backend if one is running; the elvis yields Unit when none is, so this
	 * expression-bodied method still returns Unit.
	 */
	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	@Test
	fun runningScreenPlaysAndSkipsTheSpotifySong() {
		val app = RuntimeEnvironment.getApplication() as App
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
		declarePlayServices(app)
		// An installed package under this name is how the package manager reports the Spotify app
		// as present.
		shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.spotify.music" })
		SessionHolder.session.write("KEY_STEP_SERVICE_DISABLED", true)
		val remote = signInToApp()
		chooseSpanishStore(remote)
		val runner = StartRunner("running-spotify", NavHostActivity::class.java)
		val host = runner.launch()
		runner.run(listOf("tap go_to_sport_classes", "wait 1500", "tap \"Running\"", "wait 1500", "tap \"Music\"", "wait 500"))
		// The Music tap must have stored Spotify as enabled before the run is started.
		assertTrue(SessionHolder.session.isSpotifyEnabled())

		runner.run(listOf("tap \"START\"", "wait 1500"))
		runner.assertShows("Morning Run", "Long Distance")
		// The cover the Spotify app sent stays on the view (a square in a colour of its id).
		fun cover() = (host.findViewById<ImageView>(R.id.spotify__album_image).drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0)
		// Opaque alpha ORed with the low 24 bits of the hash of the song's image, so each queue
		// index maps to one fixed colour to match against the cover.
		fun colour(song: Int) = 0xFF000000.toInt() or (SpotifyApp.queue[song].image.hashCode() and 0xFFFFFF)
		assertEquals(colour(0), cover())

		// One tap leaves the player unpaused; the second tap, after next, pauses it again, so the
		// button toggles the player.
		runner.run(listOf("tap spotify_play_pause", "wait 200"))
		assertFalse(SpotifyApp.paused)
		// Next moves to queue index 1, and the wait gives the new title and cover time to arrive.
		runner.run(listOf("tap spotify_next", "wait 600"))
		runner.assertShows("Second Wind")
		assertEquals(colour(1), cover())
		runner.run(listOf("tap spotify_play_pause", "wait 200"))
		assertTrue(SpotifyApp.paused)
	}
}
