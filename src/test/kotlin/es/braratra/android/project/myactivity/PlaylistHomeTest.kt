/*
 * Mounts the playlists fragment alone in a small host activity, with a nav graph built in code,
 * after signing in with a fresh in-memory session. The test creates a list through Create list,
 * the name field and Save. It then checks that the new name is in the playlist repository's local
 * data and on screen.
 */
package es.braratra.android.project.myactivity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import session.SessionHolder
import es.braratra.android.project.addNavHost
import es.braratra.android.project.MemorySession
import es.braratra.android.project.myactivity.ui.fragment.PlaylistHomeFragment
import es.braratra.android.project.signInToApp
import es.braratra.android.project.start.StartRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** My videos lists the user's playlists from the backend stand-in, and "Create list" adds one there. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlaylistHomeTest {

	/** Shows the playlists page as My Activity's second tab does. */
	class Host : FragmentActivity() {
		override fun onCreate(savedInstanceState: Bundle?) {
			super.onCreate(savedInstanceState)
			val host = addNavHost()
			// A one-destination graph built in code, so the fragment opens at once with no
			// arguments.
			host.navController.graph = host.navController.createGraph(startDestination = "playlists") { fragment<PlaylistHomeFragment>("playlists") }
		}
	}

	@Test
	fun createsAPlaylist() {
		// A new in-memory session is set before signing in, so the sign-in writes into this
		// session and not into any earlier one.
		SessionHolder.session = MemorySession()
		val remote = signInToApp()
		val runner = StartRunner("playlist-home", Host::class.java)
		runner.launch()
		runner.assertShows("Create list", "Favourites")

		runner.run(listOf("tap \"Create list\"", "type \"List name\" Road trip", "tap \"Save\"", "wait 1000"))
		// Read from the repository's local side, which the save must have updated by the time the
		// one-second wait ends.
		val playlists = runBlocking { remote.playlistRepository().getPlaylists().loadFromLocal() }
		assertTrue(playlists.toString(), playlists.data.orEmpty().any { it.name == "Road trip" })
		runner.assertShows("Road trip")
	}
}
