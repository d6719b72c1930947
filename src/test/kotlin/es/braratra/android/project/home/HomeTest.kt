package es.braratra.android.project.home

import android.app.Application
import es.braratra.android.project.common.manager.RemoteConfigManagerImpl
import es.braratra.android.project.commonfeatures.usecases.GetProductListUseCase
import es.braratra.android.project.commonfeatures.usecases.GetVideoDetailsUseCase
import es.braratra.android.project.commonfeatures.usecases.SendUserLoggedUseCase
import es.braratra.android.project.commonfeatures.usecases.SetEventAttendedUseCaseImpl
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.login.domain.LoginUseCaseImpl
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.home.domain.GetHomeDataUseCaseImpl
import es.braratra.android.project.home.ui.viewmodel.HomeViewModel
import es.braratra.android.project.MemorySession
import es.braratra.android.project.standInRemote
import es.braratra.android.project.unused
import es.braratra.android.project.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home's view model loads the home classes from the backend stand-in and books an event there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeTest {

	@Test
	fun loadsTheHomeAndBooksAnEvent() {
		val session = MemorySession()
		val remote = standInRemote(session)
		// Logging in first fills the session that the view model also gets, before any home call
		// is made.
		runBlocking { LoginUseCaseImpl(remote.loginRepository(), remote.userProfileRepository(), session).login("ana@example.com", "Training1") }
		val home = remote.homeRepository()
		val viewModel = HomeViewModel(
			GetHomeDataUseCaseImpl(home), SetEventAttendedUseCaseImpl(home), unused<GetProductListUseCase>(),
			unused<SendUserLoggedUseCase>(), unused<GetVideoDetailsUseCase>(), RemoteConfigManagerImpl(),
			CoroutineDispatchers(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO), session
		)
		// Observers that do nothing keep both LiveData active for the whole test; the assertions
		// read their value directly.
		viewModel.classData.observeForever {}
		viewModel.attendedFlag.observeForever {}

		viewModel.requestHomeData()
		// waitFor keeps polling until the wrapped content is a Success, so Loading values are
		// passed over.
		waitFor { viewModel.classData.value?.peekContent() is Resource.Success }
		// Only the first two module titles are compared, so extra modules do not fail the test.
		assertEquals(listOf("Yoga", "Fitness"), viewModel.trainingClass?.modules?.map { it.title }?.take(2))

		// Books event e1; attendedFlag stays null until the use case answers, which the next wait
		// relies on.
		viewModel.onEventAttended("e1", true)
		waitFor { viewModel.attendedFlag.value != null }
		assertEquals(true, viewModel.attendedFlag.value?.peekContent())
		// Reads e1 back from the repository, so the attended state is checked where it was kept
		// and not only in the view model's flag.
		val event = runBlocking { remote.eventRepository().getEvent("e1").loadFromLocal() }
		assertTrue(event.toString(), event.data?.attended == true)
	}
}
