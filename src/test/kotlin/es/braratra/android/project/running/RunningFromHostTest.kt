package es.braratra.android.project.running

import android.Manifest
import android.content.Intent
import android.location.Location
import androidx.navigation.Navigation
import backend.BackendStandIn
import session.SessionHolder
import com.google.android.gms.location.LocationResult
import com.inditex.oyshotwu.R
import es.braratra.android.project.App
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.common.manager.TWULocationManager
import es.braratra.android.project.showWatchRun
import es.braratra.android.project.signInToApp
import es.braratra.android.project.start.StartRunner
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The host starts a run (startRunning): the running screen measures the GPS batches the location
 * updates deliver, pause opens the pause screen, and its stop sheet saves the run on the server.
 * A run the watch records shows the figures the watch sends, its heart rate among them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunningFromHostTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	@Test
	fun runPauseAndSaveFromTheHost() {
		val app = RuntimeEnvironment.getApplication() as App
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
		SessionHolder.session.write("KEY_STEP_SERVICE_DISABLED", true)
		signInToApp()
		val history = { runBlocking { app.graph.remoteProvider.eventRepository().getHistoryItems().loadFromLocal() }.data.orEmpty() }
		val runsBefore = history().size
		val runner = StartRunner("running", NavHostActivity::class.java)
		val host = runner.launch() as NavHostActivity
		val navController = Navigation.findNavController(host, R.id.nav_host_fragment)

		host.startRunning()
		runner.settle(1000)
		assertEquals(R.id.runningFragment, navController.currentDestination?.id)

		// Two GPS fixes about 111 m apart, delivered as the fused location client does: a batch
		// sent through the location manager's pending intent to the app's receiver.
		val now = System.currentTimeMillis()
		val fixes = listOf(40.0 to now, 40.001 to now + 30_000).map { (latitude, time) ->
			Location("gps").apply { this.latitude = latitude; longitude = -3.0; altitude = 600.0; this.time = time }
		}
		TWULocationManager(app).pendingIntent.send(
			app, 0, Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(fixes))
		)
		runner.assertShows("0.11")

		runner.run(listOf("tap running__button__pause", "wait 500"))
		assertEquals(R.id.pauseFragment, navController.currentDestination?.id)

		runner.run(listOf("tap running_pause__button__stop", "wait 500", "tap \"Save\"", "wait 2000"))
		assertTrue(SessionHolder.session.read("KEY_RUNNING_SESSION_SAVED", false))
		assertTrue(navController.currentDestination?.id != R.id.pauseFragment)
		assertEquals(runsBefore + 1, history().size)
	}

	@Test
	fun watchRunShowsItsHeartRate() {
		val runner = showWatchRun("running-watch").first

		// The running screen follows the watch's run: the phone measures no run of its own over the watch's figures.
		runner.assertShows("142", "0.80", "00:04:00", "5:00")
	}
}
