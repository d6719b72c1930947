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
			// The login fills the session that the remote was built with, before the run is saved.
			LoginUseCaseImpl(remote.loginRepository(), remote.userProfileRepository(), session).login("ana@example.com", "Training1")
			// The 5200 m distance is what the history shows as "5.20 km", and the March date is
			// what puts the run under MARCH.
			val saved = remote.sportTrackRepository().saveSportTrack(
				SportTrackBo(
					id = "", date = "2026-03-05 16:07:00", sportType = SportActivityTypes.Running(),
					origin = SportTrackOrigin.Mobile, distance = 5200, duration = 1800, slope = 0,
					status = SportTrackStatus.Ended, activeCalories = 310, totalCalories = 310, paceKm = 346,
					ppmAverage = 0, ppmMax = 0, ppmMin = 0, slopeMax = 0, slopeMin = 0, slopeAverage = 0,
				)
			).loadFromNetwork().await()
			// A failed save stops the test here, before any screen is opened.
			assertTrue(saved.toString(), saved is Resource.Success)
		}

		val runner = StartRunner("my-activity", InjectedHost::class.java)
		val activity = runner.launch() as FragmentActivity
		val host = activity.addNavHost()
		// Setting the graph opens its start destination, the history.
		host.navController.graph = host.navController.navInflater.inflate(R.xml.nav_graph__my_activity_feature)
		val deadline = System.currentTimeMillis() + 10_000
		// Settles in 200 ms steps for up to 10 s until "Run" shows; the texts are read again
		// afterwards, so on a timeout the failing assert prints what was on screen.
		while ("Run" !in runner.texts() && System.currentTimeMillis() < deadline) runner.settle(200)

		val texts = runner.texts()
		assertTrue(texts.toString(), "History" in texts)
		assertTrue(texts.toString(), "Run" in texts)
		// 5200 m is shown as the metres divided by 1000 with two decimals: 5.20 km.
		assertTrue(texts.toString(), "5.20 km" in texts)
		assertTrue(texts.toString(), "MARCH" in texts)
	}
}
