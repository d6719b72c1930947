package es.braratra.android.project.common.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import player.PlayableContent

/**
 * What the screens ask of their host (the parent fragment or the activity): title, game,
 * running, playback, status bars and navigation.
 */
interface BaseFragmentListener {

	fun setToolbarTitle(title: String)

	fun openGame()

	fun startRunning()

	fun vibrate()

	fun playVideo(playableContent: PlayableContent, callback: ActivityResultLauncher<Intent>?)

	/** Whether [destination] is shown full screen, without the host's bars. */
	fun isFullScreenDestination(destination: NavDestination?): Boolean

	fun isNightMode(darkModeOn: Boolean): Boolean

	fun onDestinationChanged()

	fun getNavController(): NavController?

	/** Told just before a screen gets its view model. */
	fun onViewModelCreated() {}

	/** Told once a screen's view is inflated. */
	fun onViewInflated() {}

	/** Told when a screen has cleared its state for a fresh start (the onboarding questionnaire). */
	fun onReset() {}

	/** Asks the host to show its bottom bar (a screen of the logged-in user's community). */
	fun showNavigationBar() {}
}
