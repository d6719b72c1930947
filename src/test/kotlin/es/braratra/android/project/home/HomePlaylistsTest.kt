package es.braratra.android.project.home

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import backend.BackendStandIn
import com.google.android.gms.internal.cast.r1_2
import com.inditex.oyshotwu.R
import es.braratra.android.project.App
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.commonfeatures.ui.dialogs.EditFromPlaylistBottomSheetFragment
import es.braratra.android.project.start.StartRunner
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The playlists sheet of a class card of the home, signed in as Ana. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomePlaylistsTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	/** A class already in Favourites shows it marked; unmarking and saving takes it out on the server, and the card knows. */
	@Test
	fun removesTheClassFromAPlaylist() {
		val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
		val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
		shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, internet)
		r1_2.a.write("KEY_BASE_URL", BackendStandIn.start())
		val remote = (RuntimeEnvironment.getApplication() as App).graph.remoteProvider
		val user = runBlocking { remote.loginRepository().login("ana@example.com", "Training1").loadFromLocal() }
		r1_2.a.saveUser(requireNotNull(user.data) { user.toString() }, "Training1")
		val store = runBlocking { remote.storeRepository().getData().loadFromLocal() }.data!!.first { it.countryCode == "ES" }
		r1_2.a.saveStore(store, true)
		r1_2.a.saveLanguage(store.supportedLanguages.first { it.code == "en" })
		val favourites = runBlocking { remote.playlistRepository().getPlaylists().loadFromLocal() }.data!!.first().id
		for (id in listOf("v1", "v2", "v3", "v4")) runBlocking { remote.playlistRepository().setPlaylistsIds(emptyList(), listOf(favourites), id).loadFromLocal() }
		val inPlaylists = { id: String -> runBlocking { remote.classDetailsRepository().getVideoDetails(0, Long.MAX_VALUE, id).loadFromLocal() }.data?.playlistIds }

		val runner = StartRunner("home-playlists", NavHostActivity::class.java)
		val host = runner.launch() as NavHostActivity
		runner.settle(3000)
		val sheet = {
			host.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
				.childFragmentManager.fragments.filterIsInstance<EditFromPlaylistBottomSheetFragment>().lastOrNull()
		}

		runner.run(listOf("tap \"Add to playlist\"", "wait 1500"))
		val videoId = requireNotNull(sheet()?.videoId)
		assertEquals(listOf(favourites), sheet()?.selectedIds)

		runner.run(listOf("tap \"Favourites\"", "tap edit_from_playlist__btn__save", "wait 1500"))
		assertEquals(emptyList<String>(), inPlaylists(videoId))

		runner.run(listOf("tap \"Add to playlist\"", "wait 1500"))
		assertEquals(videoId, sheet()?.videoId)
		assertEquals(emptyList<String>(), sheet()?.selectedIds)
	}
}
