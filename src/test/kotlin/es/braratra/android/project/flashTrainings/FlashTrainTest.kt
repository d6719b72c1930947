package es.braratra.android.project.flashTrainings

import android.app.Application
import android.os.Looper
import backend.BackendStandIn
import com.google.android.gms.internal.cast.r1_2
import es.braratra.android.project.commonfeatures.usecases.UpdateFavoriteFlashVideoUseCaseImpl
import es.braratra.android.project.data.remote.di.RemoteProvider
import es.braratra.android.project.data.repository.flashTrain.FlashTrainRepository
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.login.domain.LoginUseCaseImpl
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.flashTrainings.domain.GetFlashPlaylistUseCaseImpl
import es.braratra.android.project.flashTrainings.domain.GetHomeFlashTrainDataUseCaseImpl
import es.braratra.android.project.flashTrainings.ui.player.viewmodel.FlashTrainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.SessionDataSource

/** The flash trainings' view model loads the feed from the backend stand-in and marks a video as favourite there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlashTrainTest {

	@Test
	fun loadsTheFeedAndSavesAFavourite() {
		val session = MemorySession()
		session.write("KEY_BASE_URL", BackendStandIn.start())
		r1_2.a = session
		val remote = RemoteProvider(session) { error("no auto-login in this test") }
		runBlocking { LoginUseCaseImpl(remote.loginRepository(), remote.userProfileRepository(), session).login("ana@example.com", "Training1") }
		val repository = remote.flashTrainRepository()
		val viewModel = FlashTrainViewModel(
			GetHomeFlashTrainDataUseCaseImpl(repository), GetFlashPlaylistUseCaseImpl(repository),
			UpdateFavoriteFlashVideoUseCaseImpl(repository), CoroutineDispatchers(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO), session
		)
		viewModel.homeFlashTrainDataState.observeForever {}
		viewModel.favoriteState.observeForever {}

		viewModel.requestHomeFlashTrainData()
		waitFor { viewModel.homeFlashTrainDataState.value?.peekContent() is Resource.Success }
		val video = viewModel.homeFlashTrainDataState.value!!.peekContent().data!!.videoData.first()

		viewModel.addOrRemoveVideoFromPlayerPlaylist(video)
		waitFor { favourites(repository).contains(video.id) }
		assertTrue(favourites(repository).contains(video.id))
	}

	private fun favourites(repository: FlashTrainRepository) =
		runBlocking { repository.getPlaylist().loadFromLocal().data?.items.orEmpty().map { it.trainingClass.id } }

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
