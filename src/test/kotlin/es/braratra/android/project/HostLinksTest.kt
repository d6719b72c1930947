package es.braratra.android.project

import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.Navigation
import backend.BackendStandIn
import session.SessionHolder
import com.google.android.material.tabs.TabLayout
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.login.domain.LoginUseCaseImpl
import es.braratra.android.project.start.StartRunner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The links NavHostActivity opens for a signed-in user (widget, inbox, push, web). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostLinksTest {

	private val runner = StartRunner("links", NavHostActivity::class.java)
	private lateinit var host: NavHostActivity

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	private fun signIn(country: String, user: Boolean = true) {
		SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
		val remote = (RuntimeEnvironment.getApplication() as App).graph.remoteProvider
		val store = runBlocking { remote.storeRepository().getData().asFlow().first { it is Resource.Success }.data!! }.first { it.countryCode == country }
		SessionHolder.session.saveStore(store, true)
		SessionHolder.session.saveLanguage(store.supportedLanguages.first { it.code == "en" })
		if (user) runBlocking { LoginUseCaseImpl(remote.loginRepository(), remote.userProfileRepository(), SessionHolder.session).login("ana@example.com", "Training1") }
	}

	private fun open(link: String): NavController {
		// A connected device (the phone's network reaches the internet).
		goOnline()
		host = runner.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), NavHostActivity::class.java)) as NavHostActivity
		runner.settle(2000)
		return Navigation.findNavController(host, R.id.nav_host_fragment)
	}

	@Test
	fun theRunningLinkOpensTheRunningScreen() {
		signIn("ES")
		assertEquals(R.id.nav_graph__running_feature, open("exampleapp://running/start").currentDestination?.parent?.id)
	}

	/** Over the running link's screen the bar marks Home: tapping it opens the home (the re-select listener dropped the tap). */
	@Test
	fun theMarkedTabOpensOverTheRunningLinksScreen() {
		signIn("ES")
		val navController = open("exampleapp://running/start")
		runner.run(listOf("tap go_to_new_home"))
		waitFor { navController.currentDestination?.id == R.id.newHomeFragment }
		assertEquals(R.id.newHomeFragment, navController.currentDestination?.id)
	}

	@Test
	fun theWidgetAndInboxLinksOpenTheirSportsTab() {
		signIn("ES")
		for ((link, tab) in listOf("trainingapp://training/running/sessions" to "Running", "fitapp://training/pilates" to "Pilates")) {
			assertEquals(link, R.id.trainingClassesFragment, open(link).currentDestination?.id)
			val tabs = host.findViewById<TabLayout>(R.id.training_classes__tab__main)
			assertEquals(link, tab, tabs.getTabAt(tabs.selectedTabPosition)?.text)
		}
	}

	@Test
	fun theCommunityLinkOpensTheCommunityTab() {
		signIn("PT")
		assertEquals(R.id.communityFragment, open("exampleapp://community/home").currentDestination?.id)
	}

	/** A guest's link waits for the sign-in, then opens once; gym train then shows its own list. */
	@Test
	fun aGuestsPendingLinkOpensAfterTheSignIn() {
		signIn("ES", user = false)
		open("exampleapp://running/start")
		logInFromTheToolbar()
		runner.assertShows("Pace", "kcal")
		assertEquals(R.id.nav_graph__running_feature, Navigation.findNavController(host, R.id.nav_host_fragment).currentDestination?.parent?.id)
		runner.run(listOf("tap go_to_gym_train"))
		runner.assertShows("Show all", "Neck release")
		assertEquals(R.id.gymTrainFragment, Navigation.findNavController(host, R.id.nav_host_fragment).currentDestination?.id)
		assertEquals("", SessionHolder.session.getPendingDeepLink())
	}

	/** A guest's gym train link is not opened by the nav host itself: the home shows, and the player after the sign-in. */
	@Test
	fun aGuestsGymTrainLinkWaitsOnTheHomeForTheSignIn() {
		signIn("ES", user = false)
		open("exampleapp://flash/player/f2")
		runner.assertShows("Classes for you", "Gym train")
		assertEquals(R.id.homeFragment, Navigation.findNavController(host, R.id.nav_host_fragment).currentDestination?.id)
		logInFromTheToolbar()
		runner.assertShows("Neck release")
		assertEquals(R.id.gymTrainPlayerFragment, Navigation.findNavController(host, R.id.nav_host_fragment).currentDestination?.id)
	}

	/** Gym train shows its list to a guest, whose gym train link waits for the sign-in (it sent the guest to an empty player). */
	@Test
	fun gymTrainShowsItsListToAGuestWithAWaitingLink() {
		signIn("ES", user = false)
		open("exampleapp://flash/player/f2")
		runner.run(listOf("tap go_to_gym_train", "wait 1000"))
		runner.assertShows("Show all")
		assertEquals(R.id.gymTrainFragment, Navigation.findNavController(host, R.id.nav_host_fragment).currentDestination?.id)
		assertEquals("exampleapp://flash/player/f2", SessionHolder.session.getPendingDeepLink())
	}

	/** A class link reaching the running app (as a notification's tap does) opens the class. */
	@Test
	fun aClassLinkOpensTheClassInTheRunningApp() {
		signIn("ES")
		open("fitapp://training/pilates")
		open("trainingapp://training/workouts/w1")
		runner.assertShows("Days", "Join")
	}

	/** A link sent with NEW_TASK and not CLEAR_TASK (the marketing push's intent) opens in place; the nav controller restarted the task and it was lost. */
	@Test
	fun aNewTaskLinkOpensInTheRunningApp() {
		signIn("ES")
		open("fitapp://training/pilates")
		runner.run(listOf("link trainingapp://training/workouts/w1 0x34002000"))
		runner.assertShows("Days", "Join")
	}

	/** A guest's kept community link opens the community tab after the sign-in (the access was judged when the guest gave it). */
	@Test
	fun aGuestsKeptCommunityLinkOpensTheCommunityTabAfterTheSignIn() {
		signIn("PT", user = false)
		open("exampleapp://community/home")
		logInFromTheToolbar()
		waitFor { Navigation.findNavController(host, R.id.nav_host_fragment).currentDestination?.id == R.id.communityFragment }
		assertEquals(R.id.communityFragment, Navigation.findNavController(host, R.id.nav_host_fragment).currentDestination?.id)
	}

	/** The guest signs in as a user would: the toolbar's user image, Access, the form. */
	private fun logInFromTheToolbar() = runner.run(listOf("tap toolbar_view__img__user", "wait 1000", "tap welcome__btn__access", "wait 1000",
		"type login__input__email ana@example.com", "type login__input__pass_edit Training1", "tap login__row__switch", "tap login__btn__login"))
}
