package es.braratra.android.project.login

import android.app.Application
import android.os.Looper
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.commonfeatures.usecases.SaveNewsletterUseCase
import es.braratra.android.project.commonfeatures.usecases.SendUserLoggedUseCase
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.login.domain.LoginUseCaseImpl
import es.braratra.android.project.login.domain.RecoverPasswordUseCaseImpl
import es.braratra.android.project.login.domain.UserExistsUseCaseImpl
import es.braratra.android.project.login.viewmodel.LoginViewModel
import es.braratra.android.project.MemorySession
import es.braratra.android.project.standInRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The login screen's view model logs in with e-mail and password against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginViewModelTest {

	@Test
	fun logsInWithEmailAndPassword() {
		val session = MemorySession()
		val remote = standInRemote(session)
		val loginRepository = remote.loginRepository()
		val viewModel = LoginViewModel(
			LoginUseCaseImpl(loginRepository, remote.userProfileRepository(), session),
			RecoverPasswordUseCaseImpl(loginRepository),
			Unused,
			UserExistsUseCaseImpl(loginRepository),
			Unused,
			CoroutineDispatchers(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO)
		)
		val results = mutableListOf<Resource<Event<Boolean>>>()
		// Every emission is kept, Loading ones included, so the loop below can look past them.
		viewModel.loginResult.observeForever { results += it }

		viewModel.login("ana@example.com", "Training1")
		// Sleeping gives the background dispatchers time to work; idling the main looper runs the
		// posted LiveData updates, which wait under Robolectric's paused looper until idled.
		val deadline = System.currentTimeMillis() + 20_000
		while (results.none { it !is Resource.Loading } && System.currentTimeMillis() < deadline) {
			Thread.sleep(50)
			shadowOf(Looper.getMainLooper()).idle()
		}

		// If the deadline passed with only Loading results, this is a Loading and the next
		// assertion fails while printing it; with no emissions at all, last() throws.
		val result = results.last()
		assertTrue(result.toString(), result is Resource.Success && result.data.getContentIfNotHandled() == true)
		assertEquals("ana@example.com", session.getUser()?.email)
	}

	/** The newsletter and watch calls, which a plain login never makes. */
	private object Unused : SaveNewsletterUseCase, SendUserLoggedUseCase {
		/**
		 * error() throws IllegalStateException, so any call the login path was not meant to make
		 * fails the test at once.
		 */
		override suspend fun saveNewsletter(url: String): Flow<Resource<Boolean>> = error("not used")
		override suspend fun invoke(user: UserBo?): Flow<Resource<Boolean>> = error("not used")
	}
}
