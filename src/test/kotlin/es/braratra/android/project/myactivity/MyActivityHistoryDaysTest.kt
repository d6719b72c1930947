package es.braratra.android.project.myactivity

import androidx.fragment.app.FragmentActivity
import backend.BackendStandIn
import com.inditex.oyshotwu.R
import es.braratra.android.project.InjectedHost
import es.braratra.android.project.MemorySession
import es.braratra.android.project.addNavHost
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackOrigin
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.login.domain.LoginUseCaseImpl
import es.braratra.android.project.standInRemote
import es.braratra.android.project.start.StartRunner
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The history's rows of runs on the same day of two months, in a process of its own (the app's database is kept in a static). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
class MyActivityHistoryDaysTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	/** Runs on the 17th of February and of March: each row shows its day. */
	@Test
	fun historyShowsTheDayOfEachMonthsRun() {
		val session = MemorySession()
		val remote = standInRemote(session)
		runBlocking {
			LoginUseCaseImpl(remote.loginRepository(), remote.userProfileRepository(), session).login("ana@example.com", "Training1")
			// Each pair is a date and a distance in metres: 5200 shows as "5.20 km" and 4100 as
			// "4.10 km", the text the wait below looks for.
			listOf("2026-03-17 16:07:00" to 5200, "2026-02-17 08:00:00" to 4100).forEach { (date, metres) ->
				val saved = remote.sportTrackRepository().saveSportTrack(
					SportTrackBo(
						id = "", date = date, sportType = SportActivityTypes.Running(),
						origin = SportTrackOrigin.Mobile, distance = metres, duration = 1800, slope = 0,
						status = SportTrackStatus.Ended, activeCalories = 310, totalCalories = 310, paceKm = 346,
						ppmAverage = 0, ppmMax = 0, ppmMin = 0, slopeMax = 0, slopeMin = 0, slopeAverage = 0,
					)
				).loadFromNetwork().await()
				// Each save must have succeeded at the server before the screen opens, or the
				// history could not list it.
				assertTrue(saved.toString(), saved is Resource.Success)
			}
		}

		val runner = StartRunner("my-activity-days", InjectedHost::class.java)
		val activity = runner.launch() as FragmentActivity
		val host = activity.addNavHost()
		// Setting the graph opens its start destination, which is where the history is drawn.
		host.navController.graph = host.navController.navInflater.inflate(R.xml.nav_graph__my_activity_feature)
		val deadline = System.currentTimeMillis() + 20_000
		// Settles in 200 ms steps until the February run is drawn, for at most 20 s; on timeout
		// the asserts below fail and print the texts.
		while ("4.10 km" !in runner.texts() && System.currentTimeMillis() < deadline) runner.settle(200)

		val texts = runner.texts()
		assertTrue(texts.toString(), "FEBRUARY" in texts)
		// The count must be exactly 2, one "17" per run's day; any other text that is exactly "17"
		// would change it.
		assertEquals(texts.toString(), 2, texts.count { it == "17" })
	}
}
