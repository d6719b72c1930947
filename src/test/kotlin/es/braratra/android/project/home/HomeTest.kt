package es.braratra.android.project.home

import android.app.Application
import android.os.Looper
import backend.BackendStandIn
import com.google.android.gms.internal.cast.r1_2
import es.braratra.android.project.common.manager.RemoteConfigManagerImpl
import es.braratra.android.project.commonfeatures.usecases.GetProductListUseCase
import es.braratra.android.project.commonfeatures.usecases.GetVideoDetailsUseCase
import es.braratra.android.project.commonfeatures.usecases.SendUserLoggedUseCase
import es.braratra.android.project.commonfeatures.usecases.SetEventAttendedUseCaseImpl
import es.braratra.android.project.data.remote.di.RemoteProvider
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.login.domain.LoginUseCaseImpl
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.home.domain.GetHomeDataUseCaseImpl
import es.braratra.android.project.home.ui.viewmodel.HomeViewModel
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.SessionDataSource

/** The home's view model loads the home classes from the backend stand-in and books an event there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeTest {

	@Test
	fun loadsTheHomeAndBooksAnEvent() {
		val session = MemorySession()
		session.write("KEY_BASE_URL", BackendStandIn.start())
		r1_2.a = session
		val remote = RemoteProvider(session) { error("no auto-login in this test") }
		runBlocking { LoginUseCaseImpl(remote.loginRepository(), remote.userProfileRepository(), session).login("ana@example.com", "Training1") }
		val home = remote.homeRepository()
		val viewModel = HomeViewModel(
			GetHomeDataUseCaseImpl(home), SetEventAttendedUseCaseImpl(home), unused<GetProductListUseCase>(),
			unused<SendUserLoggedUseCase>(), unused<GetVideoDetailsUseCase>(), RemoteConfigManagerImpl(),
			CoroutineDispatchers(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO), session
		)
		viewModel.classData.observeForever {}
		viewModel.attendedFlag.observeForever {}

		viewModel.requestHomeData()
		waitFor { viewModel.classData.value?.peekContent() is Resource.Success }
		assertEquals(listOf("Yoga", "Fitness"), viewModel.trainingClass?.modules?.map { it.title }?.take(2))

		viewModel.onEventAttended("e1", true)
		waitFor { viewModel.attendedFlag.value != null }
		assertEquals(true, viewModel.attendedFlag.value?.peekContent())
		val event = runBlocking { remote.eventRepository().getEvent("e1").loadFromLocal() }
		assertTrue(event.toString(), event.data?.attended == true)
	}

	private fun waitFor(condition: () -> Boolean) {
		val deadline = System.currentTimeMillis() + 20_000
		while (!condition() && System.currentTimeMillis() < deadline) {
			Thread.sleep(50)
			shadowOf(Looper.getMainLooper()).idle()
		}
	}

	private inline fun <reified T : Any> unused(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
		error("${method.name} is not used here")
	} as T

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
