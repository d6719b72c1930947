/*
 * Robolectric tests that drive the profile screens of NavHostActivity through StartRunner's
 * scripted taps, types and waits. Each test first calls openProfile, which points the session at a
 * freshly started BackendStandIn, signs in from the welcome screen and checks that the profile
 * destination is showing. Results are checked either in the shown texts and navigation destination
 * or in data read back through the app graph's repositories. Saves and subscriptions complete
 * asynchronously, so those checks poll with waitFor before they assert. tearDown stops the backend
 * after every test.
 */
package es.braratra.android.project.userprofile

import android.provider.Settings
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.App
import es.braratra.android.project.navController
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.data.model.userprofile.UserProfileBo
import es.braratra.android.project.start.StartRunner
import es.braratra.android.project.views
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The profile of a signed-in user (ana@example.com, signed in through the login screen): the edit
 * screen saves the picked height, the measure units reach the server's profile, the newsletter
 * keeps the chosen section (the drop-out shows only once subscribed), the push description's link
 * opens the app's settings, "Country and language" changes the store, Contact's feedback comes back
 * to the profile without the Contact dialog, the feedback form's consent links the privacy policy,
 * and the version row opens the developer environment screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {

	/**
	 * When no backend was started, running is null and the elvis still gives this
	 * expression-bodied function a Unit result.
	 */
	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	/**
	 * A getter, so each access reads the current test's application; the cast to App gives access
	 * to its graph.
	 */
	private val app get() = RuntimeEnvironment.getApplication() as App
	/**
	 * JUnit builds a new test instance for each test, so each test gets its own runner.
	 */
	private val runner = StartRunner("profile", NavHostActivity::class.java)

	/** The store chosen, Ana signed in from the welcome screen, then the toolbar's user image: the profile. */
	private fun openProfile() {
		// Written before launch() so that the session already holds the started backend's address
		// when the activity comes up.
		SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
		runner.launch()
		// The order matters: language and consent come first, then login with the switch set, and
		// the waits let the network calls finish before the user image is tapped again.
		runner.run(listOf(
			"tap \"English\"", "tap \"Confirm\"", "wait 2500", "tap \"Accept all\"",
			"tap toolbar_view__img__user", "tap welcome__btn__access",
			"type login__input__email ana@example.com", "type login__input__pass_edit Training1",
			"tap login__row__switch", "tap login__btn__login", "wait 2500", "tap toolbar_view__img__user", "wait 1000",
		))
		// Every test relies on this check, so a failed sign-in is reported here rather than in a
		// later step.
		assertEquals(R.id.userProfileFragment, navController().currentDestination?.id)
	}

	/**
	 * Blocks the test thread on the repository call; data!! throws and fails the test when no
	 * profile comes back.
	 */
	private fun serverProfile(): UserProfileBo =
		runBlocking { app.graph.remoteProvider.userProfileRepository().getUserProfile().loadFromLocal() }.data!!

	/**
	 * Polls the condition, settling the runner 200 ms between checks, until it holds or about 10 s
	 * pass. It never fails on its own: after a timeout the caller's assert reports the failure.
	 */
	private fun waitFor(condition: () -> Boolean) {
		val deadline = System.currentTimeMillis() + 10_000
		while (!condition() && System.currentTimeMillis() < deadline) runner.settle(200)
	}

	/**
	 * The height is stored in centimetres: pickers set to 1 and 75 show "1.75 m" and save 175.
	 */
	@Test
	fun editProfileSavesThePickedHeight() {
		openProfile()
		runner.run(listOf("tap \"Edit profile\"", "wait 1500"))
		runner.assertShows("Save")
		runner.run(listOf("tap user_profile_edit__row__height"))
		// The height picker set to 1 m 75.
		views().filterIsInstance<NumberPicker>().let { (metres, centimetres) -> metres.value = 1; centimetres.value = 75 }
		runner.run(listOf("tap number_picker__btn__ok"))
		runner.assertShows("1.75 m")

		runner.run(listOf("tap user_profile_edit__btn__button_save"))
		// The save reaches the server after the tap, so the test polls before it asserts.
		waitFor { serverProfile().height == 175 }
		assertEquals(175, serverProfile().height)
	}

	@Test
	fun editProfileSavesTheTypedNameAndLocation() {
		openProfile()
		runner.run(listOf("tap \"Edit profile\"", "wait 1500", "type user_profile_edit__input__first_name Anna",
			"type user_profile_edit__input__location Madrid", "tap user_profile_edit__btn__button_save"))
		// Both fields go out in one save, so waiting on the locality also covers the name.
		waitFor { serverProfile().account.locality == "Madrid" }
		assertEquals("Anna", serverProfile().account.fullName)
		assertEquals("Madrid", serverProfile().account.locality)
	}

	@Test
	fun clearingTheWeightShowsItsUnit() {
		openProfile()
		// Delete empties the weight, and the row is then expected to show only its unit.
		runner.run(listOf("tap \"Edit profile\"", "wait 1500", "tap user_profile_edit__row__weight", "tap number_picker__btn__delete"))
		runner.assertShows("kg")
	}

	@Test
	fun imperialUnitsReachTheServerProfile() {
		openProfile()
		runner.run(listOf("tap \"Measurement units\"", "wait 500", "tap \"Imperial\""))
		// The test polls until the unit choice is stored as metricSystem == false.
		waitFor { serverProfile().metricSystem == false }
		assertEquals(false, serverProfile().metricSystem)
	}

	@Test
	fun theNewsletterKeepsTheChosenSection() {
		openProfile()
		runner.run(listOf("tap \"Notifications\"", "wait 1000", "tap notifications__row__switch", "wait 1000", "tap \"events\"", "tap notifications__btn__continue"))
		// A lambda, so every call reads the stored newsletter section again.
		val state = { runBlocking { app.graph.remoteProvider.newsletterRepository().checkNewsletterState().loadFromLocal() }.data?.newsletter }
		waitFor { state() == "events" }
		assertEquals("events", state())
		// Subscribed: the screen offers the drop-out instead of the switch.
		assertFalse(views().first { it.id == R.id.notifications__row__switch }.isShown)
	}

	@Test
	fun theNewsletterSwitchAndItsDropOutLinkAreNamed() {
		openProfile()
		runner.run(listOf("tap \"Notifications\"", "wait 1000"))
		runner.assertShows("Receive our newsletter")
		// Not subscribed: no drop-out yet.
		assertFalse(runner.texts().toString(), "Unsubscribe from the newsletter" in runner.texts())
		runner.run(listOf("tap \"Receive our newsletter\"", "wait 1000", "tap \"events\"", "tap notifications__btn__continue"))
		runner.assertShows("Newsletter subscription", "Unsubscribe from the newsletter")
	}

	@Test
	fun aSubscribedUserStillSeesThePushDescription() {
		openProfile()
		runner.run(listOf("tap \"Notifications\"", "wait 1000", "tap notifications__row__switch", "wait 1000", "tap \"events\"", "tap notifications__btn__continue"))
		val state = { runBlocking { app.graph.remoteProvider.newsletterRepository().checkNewsletterState().loadFromLocal() }.data?.newsletter }
		waitFor { state() == "events" }
		// Opened again, subscribed: the drop-out shows beside the push description.
		runner.run(listOf("back", "wait 1000", "tap \"Notifications\"", "wait 1000"))
		// Both texts must show together, which means subscribing does not hide the push
		// description.
		runner.assertShows("Unsubscribe from the newsletter", "To hear about new classes, configure your phone to allow notifications.")
	}

	@Test
	fun thePushDescriptionLinkOpensTheAppSettings() {
		openProfile()
		runner.run(listOf("tap \"Notifications\""))
		runner.assertShows("To hear about new classes, configure your phone to allow notifications.")
		// A single tap on the link text inside the description.
		runner.perform("tap \"configure your phone\"")
		// Robolectric records activities the app starts, and the next one must be the app's own
		// details page in the system settings.
		val intent = shadowOf(app).nextStartedActivity
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent?.action)
		assertEquals("package:${app.packageName}", intent?.dataString)
	}

	@Test
	fun countryAndLanguageListsTheStoresAndComesBackWithoutItsDialog() {
		openProfile()
		// The wait lets the store list load before the check for Portugal.
		runner.run(listOf("tap \"Country and language\"", "tap \"Next\"", "wait 2000"))
		runner.assertShows("Portugal")
		runner.run(listOf("tap \"Portugal\"", "tap \"English\"", "tap \"Confirm\"", "wait 3000"))
		// The chosen store must be saved in the session with country code PT.
		assertEquals("PT", SessionHolder.session.getStore()?.countryCode)
		assertEquals(R.id.userProfileFragment, navController().currentDestination?.id)
		// "Next" belongs to the country dialog, so its absence shows that the dialog closed on the
		// way back.
		assertFalse(runner.texts().toString(), "Next" in runner.texts())
	}

	@Test
	fun backFromTheContactFeedbackShowsTheProfileWithoutTheContactDialog() {
		openProfile()
		runner.run(listOf("tap \"Contact\"", "wait 500", "tap \"Send us your feedback\"", "wait 1000"))
		assertEquals(R.id.userProfileFeedbackFragment, navController().currentDestination?.id)
		runner.run(listOf("back", "wait 1000"))
		runner.assertShows("Edit profile")
		// The profile's own row only: the dialog's item is gone with it.
		assertEquals(runner.texts().toString(), 1, runner.texts().count { it == "Send us your feedback" })
	}

	@Test
	fun theFeedbackConsentLinkOpensThePrivacyPolicy() {
		openProfile()
		runner.run(listOf("tap \"Contact\"", "wait 500", "tap \"Send us your feedback\"", "wait 1000", "tap \"Privacy Policy\""))
		// Opening the policy can take time, so the test polls the destination first.
		waitFor { navController().currentDestination?.id == R.id.pdfViewerFragment }
		assertEquals(R.id.pdfViewerFragment, navController().currentDestination?.id)
		val policy = File(app.cacheDir, "policy_privacy.pdf")
		// The file is written asynchronously, and it must start with the PDF header.
		waitFor { policy.length() > 0 }
		assertTrue(policy.readText().startsWith("%PDF"))
	}

	@Test
	fun theVersionRowOpensTheDeveloperScreen() {
		openProfile()
		// The Version row is further down the list, so the test scrolls to position 12 and settles
		// to lay it out before tapping it by its text.
		views().filterIsInstance<RecyclerView>().first { it.id == R.id.user_profile__recycler }.scrollToPosition(12)
		runner.settle(300)
		runner.run(listOf("tap \"Version\""))
		assertEquals(R.id.devPreferenceFragment, navController().currentDestination?.id)
	}
}
