/*
 * Records a run through RunningViewModel, wired by hand to the Room database, the session and the
 * remote built on standInRemote. Starting a run stores a track. Resuming the view starts the
 * running loop, which turns the locations saved through the same SaveLocalLocationUseCaseImpl into
 * a distance. Saving then posts the track and waits for the challenges result. The watch use cases
 * are proxies that throw, so the test fails if a phone run touches them. The step service is
 * switched off in the session before anything reads it.
 */
package es.braratra.android.project.running

import android.app.Application
import android.os.Looper
import backend.BackendStandIn
import es.braratra.android.project.common.manager.TWULocationManager
import es.braratra.android.project.common.services.StepUpdatesServiceConnection
import es.braratra.android.project.commonfeatures.usecases.DeleteAllLocalSportTrackUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetLocalLocationUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetLocalRunningUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.RunningStatsUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SaveLocalLocationUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SaveLocalSportTracksInRemoteUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SendSongToWatchUseCase
import es.braratra.android.project.commonfeatures.usecases.WearRunningStateUseCase
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.data.local.locations.LocationLocalDataSourceImpl
import es.braratra.android.project.data.local.sportActivities.TrainingLocalDataSourceImpl
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.running.RunningLocationBo
import es.braratra.android.project.data.repository.location.LocalLocationRepositoryImpl
import es.braratra.android.project.data.repository.sportTrack.SportTrackLocalRepositoryImpl
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.login.domain.LoginUseCaseImpl
import es.braratra.android.project.MemorySession
import es.braratra.android.project.running.viewmodel.RunningViewModel
import es.braratra.android.project.spotify.manager.spotify.SpotifyManager
import es.braratra.android.project.standInRemote
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tracking.RunningTrackProvider

/**
 * A run recorded on the phone: starting it stores the track, the running loop measures the
 * locations the GPS stored, and saving sends the track to the server (the backend stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneRunTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	@Test
	fun aRunIsMeasuredFromItsLocationsAndSaved() = runBlocking {
		val context = RuntimeEnvironment.getApplication()
		val session = MemorySession()
		// Written before the view model is built, so the step-updates service stays off during the
		// run.
		session.write("KEY_STEP_SERVICE_DISABLED", true)
		val remote = standInRemote(session)
		// Login runs before anything else, through the same session the view model gets.
		LoginUseCaseImpl(remote.loginRepository(), remote.userProfileRepository(), session).login("ana@example.com", "Training1")
		val database = AppRoomDatabase.getInstance(context)
		val tracks = SportTrackLocalRepositoryImpl(TrainingLocalDataSourceImpl(database.sportActivityDao()))
		val locations = LocalLocationRepositoryImpl(LocationLocalDataSourceImpl(database.locationDao()))
		// The same instance goes to the view model and to the test, so the fixes saved below reach
		// the view model through it.
		val saveLocation = SaveLocalLocationUseCaseImpl().apply { remoteRepository = locations; sportTrackRepository = tracks }
		val viewModel = RunningViewModel(
			CoroutineDispatchers(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO),
			GetLocalRunningUseCaseImpl(tracks, RunningTrackProvider(database.runningGoalDao())),
			GetLocalLocationUseCaseImpl().apply { locationRepository = locations },
			saveLocation,
			SaveLocalSportTracksInRemoteUseCaseImpl(remote.sportTrackRepository()),
			DeleteAllLocalSportTrackUseCaseImpl(tracks),
			TWULocationManager(context),
			RunningStatsUseCaseImpl(tracks, database.sportActivityDao()),
			unused(SendSongToWatchUseCase::class.java),
			unused(WearRunningStateUseCase::class.java),
			SpotifyManager(context),
			StepUpdatesServiceConnection(),
			session,
		)

		// The database is read off the main thread, as the app does.
		suspend fun track() = withContext(Dispatchers.IO) { tracks.getSportTrack(-999999L).loadFromLocal().data }

		// The new run must be stored before the view is resumed, so the loop started there finds a
		// track.
		viewModel.startNewRunning()
		waitFor { track()?.id == "-999999" }
		viewModel.onViewResumed(context, false)
		waitFor { session.isRunningActive() }
		// Two GPS points about 111 m apart, as the location receiver stores them.
		val now = System.currentTimeMillis()
		withContext(Dispatchers.IO) {
			// The two fixes differ by 0.001° of latitude; at about 111 km a degree, that is about
			// 111 m, and the longitude is unchanged.
			saveLocation.saveLocalLocation(RunningLocationBo(40.0, -3.0, SportTrackStatus.Active, now, false, 600.0))
			saveLocation.saveLocalLocation(RunningLocationBo(40.001, -3.0, SportTrackStatus.Active, now + 30_000, false, 604.0))
		}
		waitFor { (track()?.distance ?: 0) > 0 }
		// Distance is stored in metres; the 1.0 tolerance accepts 110 to 112.
		assertEquals(111.0, track()!!.distance.toDouble(), 1.0)

		viewModel.onSavePressed()
		// Waits until the challenges result has settled, that is non-null and not Loading, so a
		// failure shows up below as an Error rather than as a timeout.
		waitFor { viewModel.runningChallenges.value.let { it != null && it !is Resource.Loading } }
		assertTrue(viewModel.runningChallenges.value.toString(), viewModel.runningChallenges.value is Resource.Success)
		assertTrue(session.read("KEY_RUNNING_SESSION_SAVED", false))
		// Cancels the running loop so that it does not keep working after the test.
		viewModel.runningJob?.cancel()
		// Makes the block's value Unit, so the test method returns void as JUnit requires; the
		// line above would otherwise give Unit?.
		Unit
	}

	/**
	 * Checks the condition, then sleeps 50 ms and idles the main looper, for up to 10 s (about 200
	 * passes). The condition is checked once more at the end, so passing on the last pass still
	 * succeeds. Because of runBlocking, it can be called from suspend code and from plain code
	 * alike.
	 */
	private fun waitFor(condition: suspend () -> Boolean) = runBlocking {
		val deadline = System.currentTimeMillis() + 10_000
		while (!condition() && System.currentTimeMillis() < deadline) {
			Thread.sleep(50)
			shadowOf(Looper.getMainLooper()).idle()
		}
		assertTrue("timed out", condition())
	}

	/**
	 * Builds a java.lang.reflect.Proxy of the given interface whose every call fails through
	 * error(), naming the method; it only works for interface types.
	 */
	@Suppress("UNCHECKED_CAST")
	private fun <T> unused(type: Class<T>): T =
		Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> error("${method.name} is not part of a phone run") } as T
}
