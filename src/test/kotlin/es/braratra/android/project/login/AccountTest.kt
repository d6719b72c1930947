package es.braratra.android.project.login

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.App
import es.braratra.android.project.navController
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.start.StartRunner
import es.braratra.android.project.views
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
 * The login feature's account jobs, from the start: sign-up (then the onboarding with an ad), the
 * password recovery's confirmation, the terms PDF and the developer screen's Apply.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	private val app get() = RuntimeEnvironment.getApplication() as App
	private val runner = StartRunner("account", NavHostActivity::class.java)

	/** The store chosen, then the toolbar's user image and "Access": the login screen. */
	private fun openLogin(access: Boolean = true) {
		SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
		runner.launch()
		runner.run(listOf("tap \"English\"", "tap \"Confirm\"", "wait 2500", "tap \"Accept all\""))
		if (access) runner.run(listOf("tap toolbar_view__img__user", "tap welcome__btn__access", "wait 1000"))
	}

	@Test
	fun signUpLogsInAndOpensTheQuestionnaireThenTheSimpleOnboarding() {
		openLogin()
		runner.run(listOf(
			"tap \"Create account\"", "wait 1000", "type register__edit__email nora@example.com",
			"type register__edit__name Nora Vidal", "type register__edit__password Welcome12",
			"type register__edit__repeat_password Welcome13", "tap register__check__confirm_privacy_policy",
		))
		// A repeat that differs keeps the button off, and tapping it does nothing.
		assertFalse(views().first { it.id == R.id.register__create_account__button }.isEnabled)
		runner.run(listOf("tap register__create_account__button", "wait 1000"))
		assertEquals(R.id.registerFragment, navController().currentDestination?.id)
		assertEquals(null, SessionHolder.session.getUser())
		runner.run(listOf("type register__edit__repeat_password Welcome12", "tap register__create_account__button", "wait 3000"))
		assertEquals(runner.texts().toString(), R.id.onBoardingFragment, navController().currentDestination?.id)
		assertEquals("nora@example.com", SessionHolder.session.getUser()?.email)
		// The new account got its default profile at the server, and the session keeps its password (for the auto-login).
		val profile = runBlocking { app.graph.remoteProvider.userProfileRepository().getUserProfile().loadFromLocal() }
		assertEquals("nora@example.com", profile.data?.account?.emailAddress)
		assertEquals("Welcome12", SessionHolder.session.getSavedCredentials().second)

		runner.run(listOf("tap \"Keep fit\"", "tap \"Next\"", "tap on__boarding__img__back_button", "wait 2000"))
		assertEquals(R.id.simpleOnBoardingFragment, navController().currentDestination?.id)
	}

	@Test
	fun recoverPasswordConfirmsTheSentMail() {
		openLogin()
		runner.run(listOf(
			"type login__input__email ana@example.com", "tap login__label__forgot_pass", "wait 1000",
			"type recover_password__email_edit ana@example.com", "tap recover_password__button_send", "wait 2000",
		))
		runner.assertShows(app.getString(R.string.recover_password_sent_code))
	}

	@Test
	fun termsPdfShowsItsPageAndShares() {
		openLogin()
		runner.run(listOf("tap \"Terms and Conditions\"", "wait 3000"))
		val pages = views().filterIsInstance<RecyclerView>().single { it.id == R.id.pdf_viewer__list__pdf_list }
		assertEquals(1, pages.adapter?.itemCount)
		val page = ((pages.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap
		// The stand-in's page is square (200 x 200 points), drawn as wide as the list.
		assertEquals(pages.width, page.width)
		assertEquals(page.width, page.height)
		// Share hands the file to the chooser as a share.
		runner.perform("tap \"Share\"")
		val shared = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
		assertEquals(Intent.ACTION_SEND, shared.action)
		assertEquals("application/pdf", shared.type)
	}

	@Test
	fun developerApplyStoresTheCheckedServer() {
		openLogin(access = false)
		runner.run(listOf("longtap toolbar_view__img__logo", "wait 1000", "tap dev_pref__radio__environment_stage", "tap dev_pref__btn__apply", "wait 500"))
		assertEquals("https://stage.shop.example/rest/", SessionHolder.session.currentServerUrl())
		assertTrue(navController().currentDestination?.id != R.id.devPreferenceFragment)
	}
}
