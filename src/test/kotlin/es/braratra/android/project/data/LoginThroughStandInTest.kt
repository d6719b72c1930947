package es.braratra.android.project.data

import android.app.Application
import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.login.domain.LoginUseCaseImpl
import es.braratra.android.project.MemorySession
import es.braratra.android.project.standInRemote
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Logs in through LoginUseCaseImpl against the backend stand-in on this machine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginThroughStandInTest {

	/**
	 * JUnit creates a new test instance for each test, so each test starts with an empty session
	 * and no user carries over.
	 */
	private val session = MemorySession()
	private lateinit var login: LoginUseCaseImpl

	@Before
	fun setUp() {
		val remote = standInRemote(session)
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
}
