package es.braratra.android.project.sportclasses

import android.app.Application
import es.braratra.android.project.commonfeatures.usecases.GetVideoDetailsUseCase
import es.braratra.android.project.commonfeatures.usecases.SetEventAttendedUseCase
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.MemorySession
import es.braratra.android.project.sportclasses.domain.GetTrainingUseCaseImpl
import es.braratra.android.project.sportclasses.viewmodel.TrainingClassesViewModel
import es.braratra.android.project.sportclasses.vo.ContentItemVo
import es.braratra.android.project.standInRemote
import es.braratra.android.project.unused
import es.braratra.android.project.waitFor
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The class catalogue's view model loads the training class tabs from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrainingClassesTest {

	@Test
	fun loadsTheTrainingClasses() {
		val session = MemorySession()
		val remote = standInRemote(session)
		val viewModel = TrainingClassesViewModel(
			session, GetTrainingUseCaseImpl(remote.sportClassesRepository()), unused<GetVideoDetailsUseCase>(),
			unused<SetEventAttendedUseCase>(), CoroutineDispatchers(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO)
		)
		// The observer is attached before requestData, so the state is observed while the load
		// runs.
		viewModel.trainingClassesState.observeForever {}

		viewModel.requestData()
		waitFor { viewModel.trainingClassesState.value?.peekContent() is Resource.Success }

		val classes = viewModel.trainingClassesState.value?.peekContent()?.data
		assertEquals(listOf("Yoga", "Fitness"), classes?.map { it.title }?.take(2))
	}

	/** A module's list in multiple mode: a tap selects that item among the module's items, clearing unselects all. */
	@Test
	fun selectsAmongTheModuleItems() {
		// The use cases are unused() here; this test touches only the in-memory item list.
		val viewModel = TrainingClassesViewModel(
			MemorySession(), unused(), unused(), unused(),
			CoroutineDispatchers(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO)
		)
		viewModel.contentItemsLiveData.observeForever {}
		val items = listOf("d-yoga-flow" to "Flow", "d-hiit" to "HIIT").map { (id, title) -> ContentItemVo(id, title, "", "", true, false) }
		viewModel.getTrainersList(items)

		// Selecting the second item should leave Flow unselected and HIIT selected, as the next
		// assertion expects.
		viewModel.onMultipleItemSelected(ContentItemVo.copyWithSelected(items[1], true))
		// selectedPrints filling up marks that the selection has been processed.
		waitFor { viewModel.selectedPrints.isNotEmpty() }
		assertEquals(listOf("Flow" to false, "HIIT" to true), viewModel.contentItemsLiveData.value?.peekContent()?.map { it.title to it.selected })

		viewModel.clearList()
		waitFor { viewModel.selectedPrints.isEmpty() }
		// Clearing removes only the selection: both items stay in the list.
		assertEquals(2, viewModel.contentItemsLiveData.value?.peekContent()?.size)
	}

	/** The For you tab's classes: a playlist change on a second class keeps the first class's change. */
	@Test
	fun aSecondPlaylistChangeKeepsTheFirst() {
		val session = MemorySession()
		val viewModel = TrainingClassesViewModel(
			session, GetTrainingUseCaseImpl(standInRemote(session).sportClassesRepository()), unused<GetVideoDetailsUseCase>(),
			unused<SetEventAttendedUseCase>(), CoroutineDispatchers(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO)
		)
		viewModel.trainingClassesState.observeForever {}
		viewModel.trainingClassesLiveData.observeForever {}
		viewModel.requestData()
		waitFor { viewModel.trainingClassesState.value?.peekContent() is Resource.Success }
		// As the screen keeps the loaded tabs.
		viewModel.trainingClasses = viewModel.trainingClassesState.value?.peekContent()?.data
		// Walks tabs, then modules, then content cards to the first card whose video id matches,
		// and returns that card's playlist ids, or null when no card matches.
		fun playlists(id: String) = viewModel.trainingClassesLiveData.value.orEmpty().flatMap { it.modules }
			.flatMap { it.contentCard }.firstOrNull { it.videoSummaryBo.id == id }?.videoSummaryBo?.playlistIds

		viewModel.updatePlaylist("v1", arrayListOf("p1"))
		waitFor { playlists("v1") == listOf("p1") }
		viewModel.updatePlaylist("v2", arrayListOf("p2"))
		waitFor { playlists("v2") == listOf("p2") }
		// After v2's update, v1 still holds p1, so each change builds on the previous result
		// rather than on the loaded tabs.
		assertEquals(listOf("p1"), playlists("v1"))
	}
}
