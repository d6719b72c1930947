/*
 * A whole running is recorded without the user interface flow. The activity and ExerciseService
 * are built directly, and the service's binder is handed to MainViewModel's connection by hand.
 * Heart rate and distance readings are fed while the main looper is advanced, and the summary view
 * model must read back the recorded distance, average heart rate, duration and sport type. The
 * training is then marked as started from the phone and saved, the network is brought up, and the
 * serialized track list is read from the newest Wearable channel on its path. A last part saves a
 * current running through WearRepositoryImpl and reads it from its own channel.
 */
package es.braratra.android.project.wearable

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.health.services.client.HealthServices
import androidx.health.services.client.data.DataType
import androidx.health.services.client.data.Value
import session.WearSessionHolder
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.wearable.Wearable
import app.di.WearModule
import app.wear.WearDataSourceProvider
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackOrigin
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.wearable.service.ExerciseService
import es.braratra.android.project.wearable.ui.activity.MainActivity
import es.braratra.android.project.wearable.viewModel.MainViewModel
import es.braratra.android.project.wearfeature.runningresume.presentation.viewModel.RunningResumeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.ObjectInputStream
import kotlinx.coroutines.runBlocking
import wear.sync.WearRepositoryImpl
import java.time.Duration

/**
 * A running on the watch: the main view model saves the new track and starts the exercise in
 * ExerciseService, the Health Services stand-in measures, the service records, the running
 * summary reads the recorded track, and saving it sends it to the phone through the worker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WearableApp::class)
class WearWorkoutTest {

	@Test
	fun recordsARunningAndShowsItInTheSummary() {
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		val service = Robolectric.buildService(ExerciseService::class.java).create()
		// onBind is called directly and its binder is passed to onServiceConnected below, so the
		// view model holds the service without a bindService round trip.
		val binder = service.get().onBind(Intent(activity, ExerciseService::class.java))
		// startCommand runs onStartCommand with flags 0 and start id 1, so the service is started
		// as well as bound.
		service.startCommand(0, 1)
		// Both view models come from one provider over the activity with the activity's factory,
		// so RunningResumeViewModel shares the activity's store with MainViewModel.
		val models = ViewModelProvider(activity, activity.factory)
		val main = models[MainViewModel::class.java]
		main.serviceConnection.onServiceConnected(ComponentName(activity, ExerciseService::class.java), binder)

		main.startNewRunning(SportActivityTypes.Running(), hasLocationPermission = true, hasBodySensorsPermission = true)
		run(1000)
		val exerciseClient = HealthServices.getClient(activity).exerciseClient
		// Three feeds of 400 account for the expected distance of 1200, and three readings of 130
		// bpm give the expected average of 130.
		repeat(3) {
			exerciseClient.feed(mapOf(DataType.HEART_RATE_BPM to Value.ofDouble(130.0)), mapOf(DataType.DISTANCE to 400.0))
			run(1000)
		}
		main.stopExercise(activity)
		// The 500 ms run lets the stop finish before the summary reads the track.
		run(500)

		val summary = models[RunningResumeViewModel::class.java]
		summary.getCurrentRunning()
		run(500)
		// The !! fails the test if the summary has not loaded a track.
		val track = summary.uiState.sportTrack!!
		assertEquals(1200, track.distance)
		assertEquals(130, track.ppmAverage)
		// About 4 s of looper time pass between start and stop (1000 plus 3 × 1000 ms), so the
		// lower bound of 2000 leaves slack.
		assertTrue(track.duration >= 2000)
		assertTrue(track.sportType is SportActivityTypes.Running)

		// A running the phone started is synced with it: Save hands the stored tracks to the data layer.
		WearSessionHolder.session.setTrainingFromMobile(true)
		summary.onSavePressed(activity, SportActivityTypes.Running())
		run(500)
		// The network comes up only after the save, so the work stays queued until then. The
		// following 3 s run lets it execute and write to the channel.
		goOnline(activity)
		run(3000)
		// last takes the newest channel on that path, so earlier sends in the same process are not
		// read.
		val channel = Wearable.channels.last { it.path == "/wear_path_sport_track_list" }
		@Suppress("UNCHECKED_CAST")
		val sent = ObjectInputStream(channel.content.inputStream()).readObject() as List<SportTrackBo>
		assertEquals(1200, sent.single().distance)
		assertEquals(130, sent.single().ppmAverage)

		// The current running the watch sends is in its channel once the send reports success.
		val watch = WearRepositoryImpl(WearDataSourceProvider(WearModule()) { activity.application }.get())
		val running = SportTrackBo(sportType = SportActivityTypes.Running(), origin = SportTrackOrigin.Watch, distance = 800, duration = 240, slope = 0,
			activeCalories = 0, totalCalories = 0, paceKm = 0, ppmAverage = 0, ppmMax = 0, ppmMin = 0, slopeMax = 0, slopeMin = 0, slopeAverage = 0)
		// The save's result must load as Success before the channel is read.
		assertTrue(runBlocking { watch.saveTrack(running).loadFromLocal() } is Resource.Success)
		val runningChannel = Wearable.channels.last { it.path == "/wear_path_running" }
		assertEquals(800, (ObjectInputStream(runningChannel.content.inputStream()).readObject() as SportTrackBo).distance)
	}

	/** The host's part: the watch is online (the worker waits for a connected network). */
	private fun goOnline(context: Context) {
		val connectivity = context.getSystemService(ConnectivityManager::class.java)
		// The !! fails the test if no active network exists.
		val network = connectivity.activeNetwork!!
		val capabilities = ShadowNetworkCapabilities.newInstance()
		// The capabilities of a validated, unmetered, non-roaming, unrestricted connection are all
		// added, together with the Wi-Fi transport below, so a worker's network constraint finds
		// the network connected.
		listOf(
			NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
			NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
			NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_METERED,
			NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING, NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED,
			NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED, NetworkCapabilities.NET_CAPABILITY_FOREGROUND,
			NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED,
		).forEach { shadowOf(capabilities).addCapability(it) }
		shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
		shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
		// Each registered callback is told onAvailable and then onCapabilitiesChanged, in the
		// order a newly joined network reports them.
		shadowOf(connectivity).networkCallbacks.forEach {
			it.onAvailable(network)
			it.onCapabilitiesChanged(network, capabilities)
		}
	}

	/** Lets the program's clock and its background work run. */
	private fun run(millis: Long) {
		// Time is taken in 100 ms steps, so 500 gives five steps and a remainder under 100 is
		// dropped. Each step sleeps 30 ms of real time so background threads can post, then
		// advances the main looper by 100 ms.
		repeat((millis / 100).toInt()) {
			Thread.sleep(30)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
		}
	}
}
