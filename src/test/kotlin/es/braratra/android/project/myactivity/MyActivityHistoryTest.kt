package es.braratra.android.project.myactivity

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import com.google.android.gms.internal.cast.r1_2
import com.inditex.oyshotwu.R
import dagger.android.HasAndroidInjector
import es.braratra.android.project.App
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackOrigin
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.remote.di.RemoteProvider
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
import session.SessionDataSource

/** My Activity opens on its history, which lists a run the user saved on the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyActivityHistoryTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	/** Hosts the My Activity graph; its screens are injected by the App's graph. */
	class Host : FragmentActivity(), HasAndroidInjector {
		override fun androidInjector() = (application as App).androidInjector()
	}

	private class MemorySession(private val values: MutableMap<String, Any?>) : SessionDataSource {
		@Suppress("UNCHECKED_CAST")
		override fun <T : Any> read(key: String, default: T): T = values[key] as? T ?: default
		override fun <T : Any> read(key: String, type: Class<T>): T? = values[key]?.let { type.cast(it) }
		override fun write(key: String, value: Any?) { values[key] = value }
		override fun remove(key: String) { values.remove(key) }
	}

	@Test
	fun historyShowsASavedRun() {
		val session = MemorySession(mutableMapOf("KEY_BASE_URL" to BackendStandIn.start()))
		r1_2.a = session
		val remote = RemoteProvider(session) { error("no auto-login in this test") }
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

		val runner = StartRunner("my-activity", Host::class.java)
		val activity = runner.launch() as FragmentActivity
		val host = NavHostFragment()
		activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
		host.navController.graph = host.navController.navInflater.inflate(R.xml.nav_graph__my_activity_feature)
		val deadline = System.currentTimeMillis() + 10_000
		while ("Run" !in runner.texts() && System.currentTimeMillis() < deadline) runner.settle(200)

		val texts = runner.texts()
		assertTrue(texts.toString(), "History" in texts)
		assertTrue(texts.toString(), "Run" in texts)
		assertTrue(texts.toString(), "5.20 km" in texts)
		assertTrue(texts.toString(), "MARCH" in texts)
	}
}
