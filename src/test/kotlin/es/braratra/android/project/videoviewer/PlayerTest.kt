package es.braratra.android.project.videoviewer

import android.content.Intent
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.StyledPlayerView
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.App
import es.braratra.android.project.chooseSpanishStore
import es.braratra.android.project.goOnline
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.downloadservice.DownloadUtil
import es.braratra.android.project.signInToApp
import es.braratra.android.project.start.StartRunner
import es.braratra.android.project.data.remote.di.RemoteProvider
import es.braratra.android.project.videoviewer.ui.cast.VideoViewerActivity
import kotlinx.coroutines.runBlocking
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A class's Start from its detail, signed in as Ana: the player (after the countdown when it is on). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerTest {

	private lateinit var host: NavHostActivity
	private lateinit var remote: RemoteProvider
	private val app get() = RuntimeEnvironment.getApplication() as App

	/**
	 * Each test is a fresh process of the app: WorkManager, which keeps its instance in statics the
	 * host's tests share, is built again for this test's app (and its workers' backend).
	 */
	@After
	fun tearDown() {
		BackendStandIn.running?.stop()
		listOf("sDelegatedInstance", "sDefaultInstance").forEach {
			WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
		}
	}

	/** Signed in, the Spanish store in English, the class detail of "Evening stretch" open. */
	private fun openClass(countDown: Boolean, title: String = "Evening stretch"): StartRunner {
		goOnline()
		remote = signInToApp()
		chooseSpanishStore(remote)
		SessionHolder.session.setCountDownActive(countDown)
		return StartRunner("player", NavHostActivity::class.java).also {
			host = it.launch() as NavHostActivity
			it.settle(3000)
			// The consent banner of the store (OneTrust on) takes the touches until it is answered.
			it.assertShows("Accept all")
			it.run(listOf("tap \"Accept all\"", "tap \"$title\"", "wait 2000"))
		}
	}

	/** Opens the player the host started, as the system would. */
	private fun openPlayer(intent: Intent): Pair<StartRunner, VideoViewerActivity> {
		assertEquals(VideoViewerActivity::class.java.name, intent.component?.className)
		val runner = StartRunner("player-screen", VideoViewerActivity::class.java)
		return runner to runner.launch(intent) as VideoViewerActivity
	}

	/** The player streams the class (its HLS playlist on the stand-in), shows its title and takes its controls. */
	@Test
	fun startOpensThePlayerOnTheClass() {
		val runner = openClass(countDown = false)
		runner.perform("tap \"Start\"")
		val (player, activity) = openPlayer(requireNotNull(shadowOf(host).nextStartedActivity))
		assertTrue(player.texts().toString(), "Evening stretch" in player.texts())
		val exo = activity.findViewById<StyledPlayerView>(R.id.video_viewer__video__player).player!!
		val uri = exo.currentMediaItem?.localConfiguration?.uri.toString()
		assertTrue(uri, uri.endsWith("/media/v2.m3u8"))
		assertTrue(exo.playWhenReady)
		val recommendations = activity.findViewById<RecyclerView>(R.id.video_recommendations__list__videos).adapter!!
		assertTrue("the class's similar classes are recommended", recommendations.itemCount > 0)
		player.perform("tap exo_play_pause")
		assertFalse("paused by its button", exo.playWhenReady)
		player.perform("tap video_viewer_toolbar__image__close")
		assertTrue("closed", activity.isFinishing)
	}

	/** Played to its end, the class is marked watched at the server, so the history lists it. */
	@Test
	fun playedClassJoinsTheHistory() {
		val runner = openClass(countDown = false)
		runner.perform("tap \"Start\"")
		val (player, _) = openPlayer(requireNotNull(shadowOf(host).nextStartedActivity))
		player.perform("wait 6000")
		assertWatched("v2", player)
	}

	/** Back closes the player (its screen takes the press), so the class opened again starts from its beginning, not where it ended. */
	@Test
	fun afterBackTheClassStartsFromItsBeginning() {
		val runner = openClass(countDown = false, title = "Morning flow")
		runner.perform("tap \"Start\"")
		val intent = requireNotNull(shadowOf(host).nextStartedActivity)
		val (player, activity) = openPlayer(intent)
		listOf("wait 6000", "back").forEach { player.perform(it) }
		assertTrue("closed", activity.isFinishing)
		val exo = openPlayer(intent).second.findViewById<StyledPlayerView>(R.id.video_viewer__video__player).player!!
		assertTrue("from ${exo.currentPosition}", exo.currentPosition < 1000)
	}

	/** A recommendation tapped at the end plays in the class's place and, played to its end, joins the history. */
	@Test
	fun playedRecommendationJoinsTheHistory() {
		val runner = openClass(countDown = false, title = "Morning flow")
		runner.perform("tap \"Start\"")
		val (player, _) = openPlayer(requireNotNull(shadowOf(host).nextStartedActivity))
		listOf("wait 6000", "tap \"Evening stretch\"", "wait 6000").forEach { player.perform(it) }
		assertWatched("v2", player)
	}

	/** The watched mark is sent by a worker, which a failed attempt retries later: waits for it, 30 s of the clock at the most. */
	private fun assertWatched(id: String, player: StartRunner) {
		val history = { runBlocking { remote.eventRepository().getHistoryItems().loadFromLocal() }.data.orEmpty() }
		repeat(30) { if (history().none { it.watchedVideoSummary.id == id }) player.perform("wait 1000") }
		val ids = history().map { it.watchedVideoSummary.id }
		assertTrue(ids.toString(), id in ids)
	}

	/** A class downloaded with its detail's download button plays from the download (the download cache holds its video). */
	@Test
	fun downloadedClassPlaysFromItsDownload() {
		val runner = openClass(countDown = false, title = "Morning flow")
		listOf("tap classes_details__img__icon_download", "wait 8000", "tap \"OK\"", "tap \"Start\"").forEach { runner.perform(it) }
		val (_, activity) = openPlayer(requireNotNull(shadowOf(host).nextStartedActivity))
		val exo = activity.findViewById<StyledPlayerView>(R.id.video_viewer__video__player).player!!
		val uri = exo.currentMediaItem?.localConfiguration?.uri.toString()
		assertTrue(uri, uri.endsWith("/media/v1.mp4"))
		assertTrue("in the download cache", DownloadUtil.getDownloadCache(app).getCachedBytes(uri, 0, C.LENGTH_UNSET.toLong()) > 0)
	}

	/** With the countdown on, Start opens the countdown, which then opens the player on the class. */
	@Test
	fun countDownThenThePlayer() {
		val runner = openClass(countDown = true)
		val navController = Navigation.findNavController(host, R.id.nav_host_fragment)
		val destinations = mutableListOf<Int>()
		navController.addOnDestinationChangedListener { _, destination, _ -> destinations += destination.id }
		runner.perform("tap \"Start\"")
		runner.perform("wait 1000")
		assertEquals("counting the 3 s", R.id.countDownFragment, navController.currentDestination?.id)
		assertNull("no player before the 3 s", shadowOf(host).nextStartedActivity)
		runner.perform("wait 3000")
		assertTrue(destinations.toString(), R.id.countDownFragment in destinations)
		assertEquals(R.id.classDetailsFragment, navController.currentDestination?.id)
		val intent = requireNotNull(shadowOf(host).nextStartedActivity)
		assertEquals("v2", intent.getStringExtra("videoId"))
		assertEquals(VideoViewerActivity::class.java.name, intent.component?.className)
	}
}
