package es.braratra.android.project.flashTrainings

import android.app.Application
import es.braratra.android.project.addNavHost
import es.braratra.android.project.commonfeatures.usecases.UpdateFavoriteFlashVideoUseCaseImpl
import es.braratra.android.project.data.repository.flashTrain.FlashTrainRepository
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.InjectedHost
import es.braratra.android.project.login.domain.LoginUseCaseImpl
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.flashTrainings.domain.GetFlashPlaylistUseCaseImpl
import es.braratra.android.project.flashTrainings.domain.GetHomeFlashTrainDataUseCaseImpl
import es.braratra.android.project.flashTrainings.ui.player.viewmodel.FlashTrainViewModel
import es.braratra.android.project.MemorySession
import es.braratra.android.project.standInRemote
import es.braratra.android.project.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.net.Uri
import androidx.work.WorkInfo
import androidx.work.WorkManager
import es.braratra.android.project.flashTrainings.utils.PreCachingService
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.App
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.chooseSpanishStore
import es.braratra.android.project.goOnline
import es.braratra.android.project.signInToApp
import es.braratra.android.project.views
import es.braratra.android.project.start.StartRunner
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.Player

/**
 * The flash trainings' view model loads the feed from the backend stand-in and marks a video as
 * favourite there; the gym train tab's action opens that feed on screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlashTrainTest {

	@Test
	fun loadsTheFeedAndSavesAFavourite() {
		// The session, remote and login are created in this order so that the repository's
		// requests run for the logged-in user.
		val session = MemorySession()
		val remote = standInRemote(session)
		runBlocking { LoginUseCaseImpl(remote.loginRepository(), remote.userProfileRepository(), session).login("ana@example.com", "Training1") }
		val repository = remote.flashTrainRepository()
		// The dispatchers are given as Main, Default, IO, in that order.
		val viewModel = FlashTrainViewModel(
			GetHomeFlashTrainDataUseCaseImpl(repository), GetFlashPlaylistUseCaseImpl(repository),
			UpdateFavoriteFlashVideoUseCaseImpl(repository), CoroutineDispatchers(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO), session
		)
		// No screen observes favoriteState: the favourite must reach the server all the same.
		viewModel.homeFlashTrainDataState.observeForever {}

		viewModel.requestHomeFlashTrainData()
		// The wait continues until the feed's state holds a Success.
		waitFor { viewModel.homeFlashTrainDataState.value?.peekContent() is Resource.Success }
		// This takes the first video of the feed. The `!!` fails if the success has no data.
		val video = viewModel.homeFlashTrainDataState.value!!.peekContent().data!!.videoData.first()

		// This toggles the video in the player playlist. It is not a favourite yet, so the server
		// is expected to add it.
		viewModel.addOrRemoveVideoFromPlayerPlaylist(video)
		// The check polls the server playlist rather than favoriteState.
		waitFor { favourites(repository).contains(video.id) }
		assertTrue(favourites(repository).contains(video.id))
	}

	@Test
	@Config(application = App::class)
	fun gymTrainTabOpensTheFeed() {
		val session = MemorySession()
		val remote = standInRemote(session)
		runBlocking { LoginUseCaseImpl(remote.loginRepository(), remote.userProfileRepository(), session).login("ana@example.com", "Training1") }
		val activity = Robolectric.buildActivity(InjectedHost::class.java).setup().get()
		val host = activity.addNavHost()
		// The start destination is changed before the go_to_gym_train action is navigated.
		host.navController.graph = host.navController.navInflater.inflate(R.xml.nav_graph)
			.apply { setStartDestination(R.id.nav_graph__no_connection_feature) }

		host.navController.navigate(R.id.go_to_gym_train)
		val list = { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<RecyclerView>(R.id.gym_train__list_gym_trains) }
		// This waits until the feed list has laid out at least one row.
		waitFor { (list()?.childCount ?: 0) > 0 }
		assertEquals(R.id.gymTrainFragment, host.navController.currentDestination?.id)
		assertEquals("One-minute plank", list()!!.getChildAt(0).findViewById<TextView>(R.id.videos_row__label__title).text.toString())

		// A video saved as favourite is listed by the favourites screen, opened from the feed's button.
		runBlocking { remote.flashTrainRepository().updateFavoriteFlashVideo("f2", true).loadFromLocal() }
		// The feed's favourites button opens the favourites screen, which then lists "f2".
		host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<android.view.View>(R.id.gym_train__img__favorites).performClick()
		// This returns null until the favourites list exists and has a first row with a title, so
		// it also serves as the wait condition.
		val favourite = { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<RecyclerView>(R.id.favorite_flash_train__list__videos)?.getChildAt(0)?.findViewById<TextView>(R.id.video__label__title)?.text?.toString() }
		waitFor { favourite() != null }
		assertEquals(R.id.favoriteGymTrainFragment, host.navController.currentDestination?.id)
		assertEquals("Neck release", favourite())
		// Going back to the feed rebuilds its view, so the wait for rows is repeated before its
		// first row is tapped.
		host.navController.popBackStack()
		waitFor { (list()?.childCount ?: 0) > 0 }

		// Choosing a video precaches the feed's videos through the app's worker factory.
		list()!!.getChildAt(0).performClick()
		// The work is looked up by the tag PreCachingService's class name. `get()` blocks until
		// the work list is available.
		val precache = { WorkManager.getInstance(activity).getWorkInfosByTag(PreCachingService::class.java.name).get() }
		waitFor { precache().any { it.state.isFinished } }
		// `single()` also fails if more than one work item carries that tag.
		assertEquals(WorkInfo.State.SUCCEEDED, precache().single().state)

		// A flash video's link opens the player on that video.
		host.navController.navigate(Uri.parse("exampleapp://flash/player/f2"))
		// This returns null until the player page's title view exists.
		val pageTitle = { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<TextView>(R.id.gym_train_player_page__label__title)?.text?.toString() }
		waitFor { pageTitle() != null }
		assertEquals(R.id.gymTrainPlayerFragment, host.navController.currentDestination?.id)
		assertEquals("Neck release", pageTitle())

		// Neck release is a stored favourite: the player shows it so, and its heart takes it out.
		host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<android.view.View>(R.id.gym_train_player_page__img__favorite).performClick()
		// "f2" was made a favourite earlier in this test, so tapping the heart must remove it from
		// the server playlist.
		waitFor { !favourites(remote.flashTrainRepository()).contains("f2") }
		assertFalse(favourites(remote.flashTrainRepository()).contains("f2"))
	}

	/** A training tapped in the feed, then in "Show all", opens the pre-player on its clip (the stand-in's media), which plays. */
	@Test
	@Config(application = App::class)
	fun tappedTrainingPlaysInThePrePlayer() {
		// Going online, signing in and choosing the store all happen before the activity launches.
		goOnline()
		chooseSpanishStore(signInToApp())
		val runner = StartRunner("gym-train", NavHostActivity::class.java)
		val host = runner.launch()
		runner.settle(3000)
		// "Accept all" has to be showing and be tapped before the gym train tab is opened.
		runner.assertShows("Accept all")
		runner.run(listOf("tap \"Accept all\"", "tap go_to_gym_train"))
		runner.assertShows("One-minute plank")
		// A tap on "One-minute plank" must play the f1 clip in the feed's pre-player.
		assertPlays(runner, "tap \"One-minute plank\"", "/media/f1.m3u8") { host.findViewById<android.view.View>(R.id.gym_train__include__pre_player) }

		// The pre-player is closed before "Show all" is opened.
		runner.run(listOf("tap pre_player__img__close", "tap gym_train__label__show_all"))
		runner.assertShows("Quick breaks", "Neck release")
		assertPlays(runner, "tap \"Neck release\"", "/media/f2.m3u8") { host.findViewById<android.view.View>(R.id.gym_train_detail__include__pre_player) }
	}

	/** A training tapped in "Show all" after its row preview has ended plays its clip again in the pre-player. */
	@Test
	@Config(application = App::class)
	fun trainingWhosePreviewEndedPlaysInThePrePlayer() {
		goOnline()
		chooseSpanishStore(signInToApp())
		val runner = StartRunner("gym-train-ended", NavHostActivity::class.java)
		val host = runner.launch()
		runner.settle(3000)
		runner.run(listOf("tap \"Accept all\"", "tap go_to_gym_train", "tap gym_train__label__show_all"))
		runner.assertShows("One-minute plank")
		// The preview is the player in the first row of the "Show all" list. It reads as null
		// while that row or its player is missing.
		val preview = { host.findViewById<RecyclerView>(R.id.gym_train_detail__list__videos).getChildAt(0)?.findViewById<PlayerView>(R.id.video__player__main)?.player }
		// This polls for up to 100 × 100 ms, 10 seconds, until the preview reports STATE_ENDED.
		repeat(100) { if (preview()?.playbackState != Player.STATE_ENDED) runner.perform("wait 100") }
		assertEquals(Player.STATE_ENDED, preview()?.playbackState)
		assertPlays(runner, "tap \"One-minute plank\"", "/media/f1.m3u8") { host.findViewById<android.view.View>(R.id.gym_train_detail__include__pre_player) }
	}

	/** "Show all": a training in the pre-player when the screen is rebuilt (a rotation) waits there and plays on its play button. */
	@Test
	@Config(application = App::class)
	fun showAllPrePlayerPlaysAfterARebuild() {
		goOnline()
		chooseSpanishStore(signInToApp())
		val runner = StartRunner("gym-train-show-all", NavHostActivity::class.java)
		val host = runner.launch()
		runner.settle(3000)
		runner.run(listOf("tap \"Accept all\"", "tap go_to_gym_train", "tap gym_train__label__show_all"))
		assertPlays(runner, "tap \"Neck release\"", "/media/f2.m3u8") { host.findViewById<android.view.View>(R.id.gym_train_detail__include__pre_player) }

		// recreate() rebuilds the activity, so the `host` reference no longer points at the screen
		// now shown.
		host.recreate()
		runner.settle(2000)
		// The pre-player is found as the last match in views() rather than through the old `host`.
		assertPlays(runner, "tap pre_player__img__play", "/media/f2.m3u8") { views().last { it.id == R.id.gym_train_detail__include__pre_player } }
	}

	/** [tap] opens the pre-player of [prePlayer] on the clip at [clip], playing (polled as the clock runs). */
	private fun assertPlays(runner: StartRunner, tap: String, clip: String, prePlayer: () -> android.view.View) {
		// The tap is done once, and the player is then polled.
		runner.perform(tap)
		val player = { prePlayer().findViewById<PlayerView>(R.id.pre_player__player__main).player }
		// This polls up to 20 × 100 ms, 2 seconds, and stops early once the player is playing. It
		// does not fail by itself.
		repeat(20) { if (player()?.isPlaying != true) runner.perform("wait 100") }
		// A missing player or media item gives the text "null", so the endsWith check fails with
		// that message.
		val uri = player()?.currentMediaItem?.localConfiguration?.uri.toString()
		assertTrue(uri, uri.endsWith(clip))
		assertTrue("playing", player()!!.isPlaying)
	}

	/**
	 * This returns the ids of the server playlist's training classes, or an empty list when the
	 * playlist has no data.
	 */
	private fun favourites(repository: FlashTrainRepository) =
		runBlocking { repository.getPlaylist().loadFromLocal().data?.items.orEmpty().map { it.trainingClass.id } }
}
