package es.braratra.android.project.classdetails

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.addNavHost
import es.braratra.android.project.common.ui.BaseFragmentListener
import es.braratra.android.project.MemorySession
import es.braratra.android.project.signInToApp
import es.braratra.android.project.start.StartRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import player.PlayableContent

/** Class details from the backend stand-in: joining a workout and playing its next class; saving a class in a playlist. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClassDetailsTest {

	/** Opens the app's graph at the class detail, as ClassDetailsDirection does, and records what the detail plays. */
	class Host : FragmentActivity(), BaseFragmentListener {
		override fun onCreate(savedInstanceState: Bundle?) {
			super.onCreate(savedInstanceState)
			val host = addNavHost()
			val graph = host.navController.navInflater.inflate(R.xml.nav_graph).apply { setStartDestination(R.id.nav_graph__class_details) }
			host.navController.setGraph(graph, bundleOf("classId" to classId, "trainingTypeCode" to trainingTypeCode))
		}

		override fun playVideo(playableContent: PlayableContent, callback: ActivityResultLauncher<Intent>?) { played = playableContent }
		override fun setToolbarTitle(title: String) {}
		override fun openGame() {}
		override fun startRunning() {}
		override fun vibrate() {}
		override fun isFullScreenDestination(destination: NavDestination?) = false
		override fun isNightMode(darkModeOn: Boolean) = false
		override fun onDestinationChanged() {}
		override fun getNavController(): NavController? = null
	}

	private fun logIn() = run {
		SessionHolder.session = MemorySession()
		val remote = signInToApp()
		remote
	}

	@Test
	fun joinsTheWorkoutAndPlaysItsNextClass() {
		classId = "w1"
		trainingTypeCode = "Workout"
		val remote = logIn()
		val runner = StartRunner("class-details", Host::class.java)
		runner.launch()
		runner.assertShows("intermediate", "Join")

		runner.run(listOf("tap \"Join\"", "wait 1500"))
		val workout = runBlocking { remote.classDetailsRepository().getWorkoutDetails(0, Long.MAX_VALUE, "w1").loadFromLocal() }
		assertNotNull(workout.toString(), workout.data?.startedAt)

		runner.run(listOf("tap \"Start\"", "wait 500"))
		assertEquals("w1", played?.workoutId)
		assertTrue(played.toString(), played?.videoId.orEmpty().isNotEmpty())

		// Giving up leaves the workout on the server, and the detail offers to join again.
		runner.run(listOf("tap confirm_buttons__btn__give_up", "wait 1500"))
		val left = runBlocking { remote.classDetailsRepository().getWorkoutDetails(0, Long.MAX_VALUE, "w1").loadFromLocal() }
		assertEquals(left.toString(), null, left.data?.startedAt)
		runner.assertShows("Join")
	}

	/** The heart of the class detail opens the playlists sheet; saving it puts the class in the chosen playlist on the server. */
	@Test
	fun savesTheClassInAPlaylist() {
		classId = "v1"
		trainingTypeCode = "Video"
		val remote = logIn()
		val runner = StartRunner("class-playlists", Host::class.java)
		runner.launch()
		// The 30-minute class (1800 s) shows its minutes.
		runner.assertShows("Minutes", "30")
		runner.run(listOf("tap classes_details__img__icon_add_favorite", "wait 1000"))
		runner.assertShows("Favourites")

		runner.run(listOf("tap \"Favourites\"", "tap \"Save\"", "wait 1000"))
		val video = runBlocking { remote.classDetailsRepository().getVideoDetails(0, Long.MAX_VALUE, "v1").loadFromLocal() }
		assertTrue(video.toString(), video.data?.playlistIds.orEmpty().isNotEmpty())

		// The heart again shows the class in Favourites: unmarking it and saving takes it out.
		runner.run(listOf("tap classes_details__img__icon_add_favorite", "wait 1000", "tap \"Favourites\"", "tap \"Save\"", "wait 1000"))
		val removed = runBlocking { remote.classDetailsRepository().getVideoDetails(0, Long.MAX_VALUE, "v1").loadFromLocal() }
		assertEquals(removed.toString(), emptyList<String>(), removed.data?.playlistIds)
	}

	/** The detail's tabs: a class's description (its title, trainer, the server's similar classes) and products; a workout's classes by day. */
	@Test
	fun showsTheTabsOfTheDetail() {
		classId = "v1"
		trainingTypeCode = "Video"
		logIn()
		val runner = StartRunner("class-tabs", Host::class.java)
		runner.launch()
		runner.assertShows("Description", "Products", "Morning flow", "Laura", "Evening stretch")
		assertTrue(runner.texts().toString(), "Classes" !in runner.texts())

		classId = "w1"
		trainingTypeCode = "Workout"
		val workout = StartRunner("workout-tabs", Host::class.java)
		workout.launch()
		// Its classes by day (one class of its discipline a day), none watched yet.
		workout.assertShows("Classes", "Description", "Full body HIIT", "HIIT express", "0/2")
	}

	/** On a tablet a challenge's classes of a day come as one grid, which like the phone's rows shows no playlist button. */
	@Test
	@Config(qualifiers = "sw720dp-w1280dp-h720dp-land-mdpi")
	fun hidesThePlaylistButtonOfAChallengesGridOnATablet() {
		classId = "c1"
		trainingTypeCode = "Challenge"
		logIn()
		val runner = StartRunner("challenge-grid", Host::class.java)
		runner.launch()
		runner.assertShows("Evening stretch")
		assertTrue(runner.texts().toString(), "Add to playlist" !in runner.texts())
	}

	/** Share offers the class's link (its deep link in a dynamic link) to the apps that share text. */
	@Test
	fun sharesTheLinkOfTheClass() {
		classId = "v1"
		trainingTypeCode = "Video"
		logIn()
		val runner = StartRunner("class-share", Host::class.java)
		val activity = runner.launch()
		runner.perform("tap classes_details__img__icon_shared_content")
		val chooser = shadowOf(activity).nextStartedActivity
		assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
		@Suppress("DEPRECATION")
		val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)
		assertEquals(text, "trainingapp://training/sessions/v1", Uri.parse(text).getQueryParameter("link"))
	}

	companion object {
		var classId = ""
		var trainingTypeCode = ""
		var played: PlayableContent? = null
	}
}
