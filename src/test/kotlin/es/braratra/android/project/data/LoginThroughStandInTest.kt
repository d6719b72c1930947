package es.braratra.android.project.data

import android.app.Application
import backend.BackendStandIn
import com.google.android.gms.internal.cast.r1_2
import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.remote.di.RemoteProvider
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.login.domain.LoginUseCaseImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import session.SessionDataSource

/** Logs in through LoginUseCaseImpl against the backend stand-in on this machine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginThroughStandInTest {

	private val session = MemorySession()
	private lateinit var login: LoginUseCaseImpl

	@Before
	fun setUp() {
		session.write("KEY_BASE_URL", BackendStandIn.start())
		r1_2.a = session
		val remote = RemoteProvider(session) { error("no auto-login in this test") }
		login = LoginUseCaseImpl(remote.loginRepository(), remote.userProfileRepository(), session)
	}

	@Test
	fun logsInAndKeepsTheUserInTheSession() = runBlocking {
		val result = login.login("ana@example.com", "Training1")

		assertTrue(result.toString(), result is Resource.Success)
		assertEquals("ana@example.com", session.getUser()?.email)
		assertEquals("Ana", session.getUser()?.firstName)
		assertEquals("Ana Garcia", session.getUserProfile().account.fullName)
	}

	@Test
	fun refusesAWrongPassword() = runBlocking {
		val result = login.login("ana@example.com", "training1")

		assertTrue(result.toString(), (result as? Resource.Error)?.error is AsyncError.ServerError)
		assertNull(session.getUser())
	}

	/** The session's storage, kept in memory for the test. */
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
