package es.braratra.android.project.sportclasses

import android.app.Application
import android.os.Looper
import backend.BackendStandIn
import com.google.android.gms.internal.cast.r1_2
import es.braratra.android.project.commonfeatures.usecases.GetVideoDetailsUseCase
import es.braratra.android.project.commonfeatures.usecases.SetEventAttendedUseCase
import es.braratra.android.project.data.remote.di.RemoteProvider
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.sportclasses.domain.GetTrainingUseCaseImpl
import es.braratra.android.project.sportclasses.viewmodel.TrainingClassesViewModel
import es.braratra.android.project.sportclasses.vo.ContentItemVo
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.SessionDataSource

/** The class catalogue's view model loads the training class tabs from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrainingClassesTest {

	@Test
	fun loadsTheTrainingClasses() {
		val session = MemorySession()
		session.write("KEY_BASE_URL", BackendStandIn.start())
		r1_2.a = session
		val remote = RemoteProvider(session) { error("no auto-login in this test") }
		val viewModel = TrainingClassesViewModel(
			session, GetTrainingUseCaseImpl(remote.sportClassesRepository()), unused<GetVideoDetailsUseCase>(),
			unused<SetEventAttendedUseCase>(), CoroutineDispatchers(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO)
		)
		viewModel.trainingClassesState.observeForever {}

		viewModel.requestData()
		val deadline = System.currentTimeMillis() + 20_000
		while (viewModel.trainingClassesState.value?.peekContent() !is Resource.Success && System.currentTimeMillis() < deadline) {
			Thread.sleep(50)
			shadowOf(Looper.getMainLooper()).idle()
		}

		val classes = viewModel.trainingClassesState.value?.peekContent()?.data
		assertEquals(listOf("Yoga", "Fitness"), classes?.map { it.title }?.take(2))
	}

	/** A module's list in multiple mode: a tap selects that item among the module's items, clearing unselects all. */
	@Test
	fun selectsAmongTheModuleItems() {
		val viewModel = TrainingClassesViewModel(
			MemorySession(), unused(), unused(), unused(),
			CoroutineDispatchers(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO)
		)
		viewModel.contentItemsLiveData.observeForever {}
		val items = listOf("d-yoga-flow" to "Flow", "d-hiit" to "HIIT").map { (id, title) -> ContentItemVo(id, title, "", "", true, false) }
		viewModel.getTrainersList(items)

		viewModel.onMultipleItemSelected(ContentItemVo.copyWithSelected(items[1], true))
		waitFor { viewModel.selectedPrints.isNotEmpty() }
		assertEquals(listOf("Flow" to false, "HIIT" to true), viewModel.contentItemsLiveData.value?.peekContent()?.map { it.title to it.selected })

		viewModel.clearList()
		waitFor { viewModel.selectedPrints.isEmpty() }
		assertEquals(2, viewModel.contentItemsLiveData.value?.peekContent()?.size)
	}

	private fun waitFor(condition: () -> Boolean) {
		val deadline = System.currentTimeMillis() + 20_000
		while (!condition() && System.currentTimeMillis() < deadline) {
			Thread.sleep(50)
			shadowOf(Looper.getMainLooper()).idle()
		}
	}

	private inline fun <reified T : Any> unused(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
		error("${method.name} is not used when the list loads")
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
