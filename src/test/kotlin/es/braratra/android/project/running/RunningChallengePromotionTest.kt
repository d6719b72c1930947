/*
 * Signs in, stores an earlier 9950 m run on the server, and then records a run in NavHostActivity.
 * Two GPS fixes are fed through the pending intent TWULocationManager gives, which adds about 111
 * m and takes the total past 10 km (9950 + 111 = 10061). After the run is stopped and saved, the
 * screen must have left the pause screen and show a PromotionalBottomSheetDialog with FIRST10.
 * Location permission and play services are set up before launch, and the earlier run must be
 * saved before the app starts.
 */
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
import es.braratra.android.project.declarePlayServices
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.common.manager.TWULocationManager
import es.braratra.android.project.common.ui.dialogs.PromotionalBottomSheetDialog
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackOrigin
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.signInToApp
import es.braratra.android.project.start.StartRunner
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A saved run that completes Ana's running challenge (First 10 km) is followed by its promotion, with the code. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunningChallengePromotionTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	@Test
	fun runCompletingTheChallengeShowsItsPromotion() {
		val app = RuntimeEnvironment.getApplication() as App
		// The running screen needs fine location permission to take fixes.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
		declarePlayServices(app)
		SessionHolder.session.write("KEY_STEP_SERVICE_DISABLED", true)
		// Returns the remote the app is signed in with, so the earlier run is saved for the same
		// user.
		val remote = signInToApp()
		// Earlier runs: 9.95 km of the challenge's 10 km.
		val earlier = runBlocking {
			remote.sportTrackRepository().saveSportTrack(
				SportTrackBo(
					id = "", date = "2026-03-05 16:07:00", sportType = SportActivityTypes.Running(), origin = SportTrackOrigin.Mobile,
					distance = 9950, duration = 3600, slope = 0, status = SportTrackStatus.Ended, activeCalories = 600, totalCalories = 600,
					paceKm = 360, ppmAverage = 0, ppmMax = 0, ppmMin = 0, slopeMax = 0, slopeMin = 0, slopeAverage = 0,
				)
			).loadFromNetwork().await()
		}
		// If the earlier run failed to save, the later steps would run without it; this stops the
		// test here instead.
		assertTrue(earlier.toString(), earlier is Resource.Success)

		val runner = StartRunner("running-promotion", NavHostActivity::class.java)
		val host = runner.launch() as NavHostActivity
		// Starts the run on the activity itself, not by a tap; the 1 s settle lets the running
		// screen come up before fixes arrive.
		host.startRunning()
		runner.settle(1000)
		// Two GPS fixes about 111 m apart, as the fused location client delivers them.
		val now = System.currentTimeMillis()
		val fixes = listOf(40.0 to now, 40.001 to now + 30_000).map { (latitude, time) ->
			Location("gps").apply { this.latitude = latitude; longitude = -3.0; altitude = 600.0; this.time = time }
		}
		// A new TWULocationManager is built only to get its pending intent. Sending it with a
		// LocationResult under the Play Services result extra reaches the same target as a real
		// location update.
		TWULocationManager(app).pendingIntent.send(
			app, 0, Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(fixes))
		)
		val deadline = System.currentTimeMillis() + 10_000
		// 111 m shows as "0.11" km, so this waits until the fixes have been counted, for up to 10
		// s.
		while ("0.11" !in runner.texts() && System.currentTimeMillis() < deadline) runner.settle(200)

		runner.run(listOf("tap running__button__pause", "wait 500", "tap running_pause__button__stop", "wait 500", "tap \"Save\"", "wait 2000"))
		// The run was saved, so the controller has moved past the pause screen.
		assertTrue(Navigation.findNavController(host, R.id.nav_host_fragment).currentDestination?.id != R.id.pauseFragment)
		assertTrue(host.supportFragmentManager.fragments.toString(), host.supportFragmentManager.fragments.any { it is PromotionalBottomSheetDialog })
		// Both the progress text and the promotion code must be on screen.
		runner.assertShows("10%", "FIRST10")
	}
}
