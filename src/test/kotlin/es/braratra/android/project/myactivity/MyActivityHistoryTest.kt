package es.braratra.android.project.myactivity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.google.android.gms.maps.model.LatLng
import es.braratra.android.project.addNavHost
import es.braratra.android.project.InjectedHost
import es.braratra.android.project.MemorySession
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.data.model.running.RunningLocationBo
import es.braratra.android.project.signInToApp
import es.braratra.android.project.standInRemote
import mapengine.MapSurface
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import androidx.fragment.app.FragmentActivity
import backend.BackendStandIn
import com.inditex.oyshotwu.R
import es.braratra.android.project.App
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackOrigin
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.login.domain.LoginUseCaseImpl
import es.braratra.android.project.start.StartRunner
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** My Activity opens on its history, which lists a run the user saved on the server, and the run's detail. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyActivityHistoryTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	@Test
	fun historyShowsASavedRun() {
		val session = MemorySession()
		val remote = standInRemote(session)
		runBlocking {
			LoginUseCaseImpl(remote.loginRepository(), remote.userProfileRepository(), session).login("ana@example.com", "Training1")
			val saved = remote.sportTrackRepository().saveSportTrack(
				SportTrackBo(
					id = "", date = "2026-03-05 16:07:00", sportType = SportActivityTypes.Running(),
					origin = SportTrackOrigin.Mobile, distance = 5200, duration = 1800, slope = 0,
					status = SportTrackStatus.Ended, activeCalories = 310, totalCalories = 310, paceKm = 346,
					ppmAverage = 0, ppmMax = 0, ppmMin = 0, slopeMax = 0, slopeMin = 0, slopeAverage = 0,
				)
			).loadFromNetwork().await()
			assertTrue(saved.toString(), saved is Resource.Success)
		}

		val runner = StartRunner("my-activity", InjectedHost::class.java)
		val activity = runner.launch() as FragmentActivity
		val host = activity.addNavHost()
		host.navController.graph = host.navController.navInflater.inflate(R.xml.nav_graph__my_activity_feature)
		val deadline = System.currentTimeMillis() + 10_000
		while ("Run" !in runner.texts() && System.currentTimeMillis() < deadline) runner.settle(200)

		val texts = runner.texts()
		assertTrue(texts.toString(), "History" in texts)
		assertTrue(texts.toString(), "Run" in texts)
		assertTrue(texts.toString(), "5.20 km" in texts)
		assertTrue(texts.toString(), "MARCH" in texts)
	}

	/** A run of the history opens its detail (figures, splits, route); removing it takes it off the server's history and the history below. */
	@Test
	fun runDetailShowsTheRunAndRemovesIt() {
		val app = RuntimeEnvironment.getApplication() as App
		val remote = signInToApp()
		val route = (0..10).map { RunningLocationBo(40.0 + it * 0.001, -3.0, SportTrackStatus.Active, 0L, false, 600.0 + it) }
		runBlocking {
			remote.sportTrackRepository().saveSportTrack(
				SportTrackBo(
					id = "", date = "2026-03-05 16:07:00", sportType = SportActivityTypes.Running(),
					origin = SportTrackOrigin.Mobile, distance = 2100, duration = 700, slope = 0,
					status = SportTrackStatus.Ended, activeCalories = 150, totalCalories = 160, paceKm = 333,
					ppmAverage = 0, ppmMax = 0, ppmMin = 0, slopeMax = 0, slopeMin = 0, slopeAverage = 0,
					locations = route, pacesKm = listOf(340, 325),
				)
			).loadFromNetwork().await()
		}
		fun runs() = runBlocking { remote.eventRepository().getHistoryItems().loadFromLocal() }.data.orEmpty()
			.filter { it.sportTrack.distance == 2100 }

		val runner = StartRunner("run-detail", NavHostActivity::class.java)
		val host = runner.launch() as NavHostActivity
		runner.run(listOf("tap go_to_my_activity", "wait 2000", "tap \"2.10 km\"", "wait 2000"))
		val texts = runner.texts()
		for (text in listOf("2.10", "11:40", "5'33\"", "160", "1 km    5'40\"", "2 km    5'25\"", "2 km · 5'25\"", "10"))
			assertTrue("$text in $texts", text in texts)
		// The route, on the map of the detail.
		fun views(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.children?.flatMap { views(it) } ?: emptySequence())
		val map = views(host.window.decorView).filterIsInstance<MapSurface>().single()
		assertEquals(route.map { LatLng(it.lat, it.long) }, map.engine.lines.single().points)

		runner.run(listOf("tap action__remove_item", "tap \"Remove\"", "wait 2000"))
		assertEquals(emptyList<Any>(), runs())
		// Back on the history, which was open below the detail: the run is gone from it too.
		runner.run(listOf("back", "wait 2000"))
		assertTrue(runner.texts().toString(), "History" in runner.texts() && "2.10 km" !in runner.texts())
	}
}
