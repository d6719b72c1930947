package es.braratra.android.project.classdetails

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import backend.BackendStandIn
import com.google.android.gms.internal.cast.r1_2
import es.braratra.android.project.classdetails.domain.GetRunningChallengeUseCaseImpl
import es.braratra.android.project.classdetails.domain.SetRunningChallengeEnroledUseCaseImpl
import es.braratra.android.project.classdetails.ui.viewModel.RunningChallengeViewModel
import es.braratra.android.project.data.remote.di.RemoteProvider
import es.braratra.android.project.data.remote.runningChallenge.RunningChallengeRemoteDataSourceImpl
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import media.MediaManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runningchallenge.RunningChallengeRepositoryImpl
import session.SessionDataSource

/** The running challenge screen's view model loads a challenge from the backend stand-in and enrols the user in it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RunningChallengeTest {

	@Test
	fun loadsAChallengeAndEnrols() {
		val session = MemorySession()
		session.write("KEY_BASE_URL", BackendStandIn.start())
		r1_2.a = session
		val remote = RemoteProvider(session) { error("no auto-login in this test") }
		runBlocking { remote.loginRepository().login("ana@example.com", "Training1").loadFromLocal() }
		val repository = RunningChallengeRepositoryImpl(RunningChallengeRemoteDataSourceImpl(remote.create(), session))
		val viewModel = RunningChallengeViewModel(
			GetRunningChallengeUseCaseImpl(repository),
			SetRunningChallengeEnroledUseCaseImpl(repository),
			CoroutineDispatchers(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO),
			MediaManager(RuntimeEnvironment.getApplication()),
			session
		)

		viewModel.requestRunningChallengeData("rc1")
		waitFor { !viewModel.uiState.isLoading }
		assertEquals("First 10 km", viewModel.uiState.runningChallenge?.title)
		assertTrue(viewModel.uiState.runningChallenge?.startedAt.isNullOrEmpty())

		viewModel.setRunningChallengeEnroled("rc1")
		waitFor { viewModel.uiState.isEnroled }
		val again = runBlocking { repository.getRunningChallenge("rc1").loadFromLocal() }
		assertTrue(again.toString(), !again.data?.startedAt.isNullOrEmpty())
	}

	private fun waitFor(condition: () -> Boolean) {
		val deadline = System.currentTimeMillis() + 20_000
		while (!condition() && System.currentTimeMillis() < deadline) {
			Thread.sleep(50)
			shadowOf(Looper.getMainLooper()).idle()
		}
	}

	private class MemorySession : SessionDataSource {
		private val values = HashMap<String, Any?>()

		@Suppress("UNCHECKED_CAST")
		override fun <T : Any> read(key: String, default: T): T = values[key] as? T ?: default

		override fun <T : Any> read(key: String, type: Class<T>): T? = values[key]?.let { type.cast(it) }

		override fun write(key: String, value: Any?) {
			values[key] = value
		}

		override fun remove(key: String) {
			values.remove(key)
		}
	}
}
