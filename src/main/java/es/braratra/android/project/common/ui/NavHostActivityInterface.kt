package es.braratra.android.project.common.ui

import android.view.MenuItem

/**
 * The host activity as its screens and dialogs reach it, beyond what every screen's listener
 * offers.
 */
interface NavHostActivityInterface : BaseFragmentListener {

	fun selectHome()

	fun closeLoginFeature()

	fun requestReview()

	fun closeCountDown()

	fun showRunningChallengePromotion()

	fun showStoreSelector(show: Boolean)

	fun closeFilterMenu()

	fun openSideMenu()

	fun checkPermissions()

	fun requestNotificationPermission()

	fun hideBottomNavigation()

	fun selectTrainingTab()

	fun onSideMenuItemSelected(item: MenuItem)

	fun openDeepLink(link: String)

	fun onRunningChallengeAccepted(challengeId: String)

	fun navigateToSearch(mediaTypeSelectedId: String, itemPosition: Int, popupTag: Int)
}
