package es.braratra.android.project.home

import backend.BackendStandIn
import com.inditex.oyshotwu.R
import es.braratra.android.project.chooseSpanishStore
import es.braratra.android.project.goOnline
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.commonfeatures.ui.dialogs.EditFromPlaylistBottomSheetFragment
import es.braratra.android.project.signInToApp
import es.braratra.android.project.start.StartRunner
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The playlists sheet of a class card of the home, signed in as Ana. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomePlaylistsTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	/** A class already in Favourites shows it marked; unmarking and saving takes it out on the server, and the card knows. */
	@Test
	fun removesTheClassFromAPlaylist() {
		goOnline()
		val remote = signInToApp()
		chooseSpanishStore(remote)
		// The first playlist of the local list is the one the test treats as Favourites; the !!
		// fails the test if the load gave no data.
		val favourites = runBlocking { remote.playlistRepository().getPlaylists().loadFromLocal() }.data!!.first().id
		// Each of the four videos gets an empty list and a one-item list holding that playlist, so
		// whichever card's sheet opens, it starts with the playlist ticked.
		for (id in listOf("v1", "v2", "v3", "v4")) runBlocking { remote.playlistRepository().setPlaylistsIds(emptyList(), listOf(favourites), id).loadFromLocal() }
		// A lambda, so each call reloads the video's details and sees changes made by the sheet's
		// save.
		val inPlaylists = { id: String -> runBlocking { remote.classDetailsRepository().getVideoDetails(0, Long.MAX_VALUE, id).loadFromLocal() }.data?.playlistIds }

		val runner = StartRunner("home-playlists", NavHostActivity::class.java)
		val host = runner.launch() as NavHostActivity
		runner.settle(3000)
		// Looked up again on each call, through the nav host's current primary fragment, because
		// the sheet is a new fragment each time it opens; lastOrNull gives null while no sheet is
		// shown.
		val sheet = {
			host.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
				.childFragmentManager.fragments.filterIsInstance<EditFromPlaylistBottomSheetFragment>().lastOrNull()
		}

		runner.run(listOf("tap \"Add to playlist\"", "wait 1500"))
		// The test does not fix which card the tap hits, so the video id is taken from the sheet
		// that opened.
		val videoId = requireNotNull(sheet()?.videoId)
		assertEquals(listOf(favourites), sheet()?.selectedIds)

		runner.run(listOf("tap \"Favourites\"", "tap edit_from_playlist__btn__save", "wait 1500"))
		assertEquals(emptyList<String>(), inPlaylists(videoId))

		// Reopening the sheet for the same video must now show no playlist ticked.
		runner.run(listOf("tap \"Add to playlist\"", "wait 1500"))
		assertEquals(videoId, sheet()?.videoId)
		assertEquals(emptyList<String>(), sheet()?.selectedIds)
	}
}
