/*
 * Tests the phone's side of a watch sending finished tracks over a Wearable channel, under
 * Robolectric. The deliver helper opens a channel on the track-list path, writes a serialised list
 * of SportTrackBo to it, closes the stream and only then calls onChannelOpened on a freshly
 * created GetChannelClientDataService. One test polls the Room DAO until the track and its
 * relations are stored. The other starts BackendStandIn, logs in and polls the network history
 * until the upload appears. Both loops idle the main looper between reads.
 */
package es.braratra.android.project.services

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.training.db.SportActivityWithRelationsDbo
import backend.BackendStandIn
import session.SessionHolder
import com.google.android.gms.wearable.Wearable
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackOrigin
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.heartRate.HeartRateBo
import es.braratra.android.project.data.model.running.RunningGoalBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.App
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.login.domain.LoginUseCaseImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.ObjectOutputStream
import java.util.concurrent.Executors

/**
 * The tracks a watch sends over a channel are stored by the phone with their heart rates and
 * kilometres, and uploaded to the server, where they join the user's history.
 */
@RunWith(RobolectricTestRunner::class)
class GetChannelClientDataServiceTest {

	/**
	 * Stops the backend if one was started; the elvis returns Unit when none was.
	 */
	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	/**
	 * A finished watch run of 1200 m with two heart rates, 125 and 135, and one kilometre row. Its
	 * id string is read back as the Long 1700000000 from the DAO and as the string from the
	 * history.
	 */
	private fun track() = SportTrackBo(
			id = "1700000000", sportType = SportActivityTypes.Running(), origin = SportTrackOrigin.Watch,
			distance = 1200, duration = 360, slope = 0, status = SportTrackStatus.Ended, activeCalories = 80,
			totalCalories = 90, paceKm = 300, ppmAverage = 130, ppmMax = 140, ppmMin = 120, slopeMax = 0,
			slopeMin = 0, slopeAverage = 0,
			kilometers = listOf(RunningGoalBo(300, 1000, 130, 0L, 300_000L)),
			heartRates = listOf(HeartRateBo(0L, 1700000000L, 125L, 1000L), HeartRateBo(0L, 1700000000L, 135L, 2000L)),
		)

	/** The watch's side: a channel on the list path with the tracks written to it; the system's: the service told of it. */
	private fun deliver(track: SportTrackBo) {
		val app = RuntimeEnvironment.getApplication()
		val channels = Wearable.getChannelClient(app)
		val channel = channels.openChannel("paired-node", "/wear_path_sport_track_list").result
		// The use block closes the stream before the service is told, so the whole list is in the
		// channel by then.
		ObjectOutputStream(channels.getOutputStream(channel).result).use { it.writeObject(listOf(track)) }
		// Robolectric creates the service so its onCreate runs, and the test then hands it the
		// channel directly, as the system would.
		Robolectric.buildService(GetChannelClientDataService::class.java).create().get().onChannelOpened(channel)
	}

	@Test
	fun storesTheTracksTheWatchSends() {
		val app = RuntimeEnvironment.getApplication()
		deliver(track())
		// The app's single database instance is the one the service writes to.
		val dao = AppRoomDatabase.getInstance(app).sportActivityDao()
		// Room is read off the main thread, as the app does.
		fun read() = Executors.newSingleThreadExecutor().submit<SportActivityWithRelationsDbo?> { dao.getSportActivityWithRelations(1700000000L) }.get()
		// The loop waits for the kilometre rows, not the activity row alone, so the asserts see
		// the relations too. After 50 tries of 100 ms, about 5 s, it stops and the asserts fail;
		// stored!! throws if nothing was stored.
		var stored = read()
		for (i in 0 until 50) {
			if (stored?.kilometers?.isNotEmpty() == true) break
			// Runs the work posted to the main thread between reads.
			shadowOf(Looper.getMainLooper()).idle()
			Thread.sleep(100)
			stored = read()
		}
		assertEquals(1200, stored!!.trainingDbo.distance)
		// Both heart rates are kept, in the order the watch sent them.
		assertEquals(listOf(125L, 135L), stored.heartsRates.map { it.rate })
		assertEquals(1000, stored.kilometers.single().distance)
	}

	@Test
	fun uploadsTheTracksTheWatchSends() {
		// An online device: its network reaches the internet (validated), which the upload waits for.
		val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
		// The capabilities are set on the active network, which the upload checks before sending.
		shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
			shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
			shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
		})
		val app = RuntimeEnvironment.getApplication() as App
		// The backend must be started and the base URL stored before the remote provider is used,
		// so every request goes to it.
		SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
		val remote = app.graph.remoteProvider
		// Logging in gives the upload and the history calls a signed-in user.
		runBlocking { LoginUseCaseImpl(remote.loginRepository(), remote.userProfileRepository(), SessionHolder.session).login("ana@example.com", "Training1") }

		deliver(track())
		// SaveRemoteActivityWorker, built by the app's worker factory, sends it once stored.
		fun history() = runBlocking { remote.eventRepository().getHistoryItems().loadFromNetwork().await() }
		var items = history()
		// Up to 300 tries of 100 ms, about 30 s plus request time, because the upload runs in a
		// worker after the track is stored.
		for (i in 0 until 300) {
			// orEmpty treats a failed or empty load as the track not being there yet.
			if (items.data.orEmpty().any { it.sportTrack.id == "1700000000" }) break
			shadowOf(Looper.getMainLooper()).idle()
			Thread.sleep(100)
			items = history()
		}
		// The resource's text is the failure message, so a failed last load shows what it
		// returned.
		assertTrue(items.toString(), items is Resource.Success)
		// single throws if the track appears twice, so this also checks that only one copy was
		// uploaded.
		assertEquals(1200, items.data!!.single { it.sportTrack.id == "1700000000" }.sportTrack.distance)
	}
}
