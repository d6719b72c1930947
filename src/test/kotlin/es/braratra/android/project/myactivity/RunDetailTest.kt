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

/**
 * A run's detail from the start. In a class of its own (a JVM of its own): it ends on the history,
 * whose composition the sandbox would keep into a next test of the same class.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunDetailTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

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
		runner.run(listOf("back"))
		fun reloaded() = runner.texts().let { "First 10 km" in it && "2.10 km" !in it }
		val end = System.currentTimeMillis() + 15_000
		while (!reloaded() && System.currentTimeMillis() < end) runner.settle(200)
		assertTrue(runner.texts().toString(), reloaded())
	}
}
