package es.braratra.android.project.login

import android.app.Application
import android.os.Looper
import backend.BackendStandIn
import com.google.android.gms.internal.cast.r1_2
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.commonfeatures.usecases.SaveNewsletterUseCase
import es.braratra.android.project.commonfeatures.usecases.SendUserLoggedUseCase
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.remote.di.RemoteProvider
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.login.domain.LoginUseCaseImpl
import es.braratra.android.project.login.domain.RecoverPasswordUseCaseImpl
import es.braratra.android.project.login.domain.UserExistsUseCaseImpl
import es.braratra.android.project.login.viewmodel.LoginViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.SessionDataSource

/** The login screen's view model logs in with e-mail and password against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginViewModelTest {

	@Test
	fun logsInWithEmailAndPassword() {
		val session = MemorySession()
		session.write("KEY_BASE_URL", BackendStandIn.start())
		r1_2.a = session
		val remote = RemoteProvider(session) { error("no auto-login in this test") }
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
		viewModel.loginResult.observeForever { results += it }

		viewModel.login("ana@example.com", "Training1")
		val deadline = System.currentTimeMillis() + 20_000
		while (results.none { it !is Resource.Loading } && System.currentTimeMillis() < deadline) {
			Thread.sleep(50)
			shadowOf(Looper.getMainLooper()).idle()
		}

		val result = results.last()
		assertTrue(result.toString(), result is Resource.Success && result.data.getContentIfNotHandled() == true)
		assertEquals("ana@example.com", session.getUser()?.email)
	}

	/** The newsletter and watch calls, which a plain login never makes. */
	private object Unused : SaveNewsletterUseCase, SendUserLoggedUseCase {
		override suspend fun saveNewsletter(url: String): Flow<Resource<Boolean>> = error("not used")
		override suspend fun invoke(user: UserBo?): Flow<Resource<Boolean>> = error("not used")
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
