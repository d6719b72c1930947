package es.braratra.android.project

import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import backend.BackendStandIn
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.start.StartRunner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The host's toolbar and bottom bar as a guest meets them, and after signing in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostToolbarTest {

	private val runner = StartRunner("toolbar", NavHostActivity::class.java)

	@Before
	fun chooseStore() {
		SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
		val remote = (RuntimeEnvironment.getApplication() as App).graph.remoteProvider
		// Waits on the store flow past any non-success states; if there is no ES store or no
		// English language, setup throws.
		val store = runBlocking { remote.storeRepository().getData().asFlow().first { it is Resource.Success }.data!! }.first { it.countryCode == "ES" }
		SessionHolder.session.saveStore(store, true)
		SessionHolder.session.saveLanguage(store.supportedLanguages.first { it.code == "en" })
	}

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	@Test
	fun aGuestOpensTheNewHomeAndTheStoreFlagOpensTheStoreList() {
		val host = runner.launch()
		runner.run(listOf("wait 2000", "tap \"Training\"", "wait 1000", "tap go_to_new_home", "wait 1500"))
		val navController = Navigation.findNavController(host, R.id.nav_host_fragment)
		assertEquals(R.id.newHomeFragment, navController.currentDestination?.id)

		assertEquals("ES", host.findViewById<TextView>(R.id.toolbar_view__label__country_code).text.toString())
		runner.run(listOf("tap toolbar_view__img__store", "wait 1000"))
		// The store list is a nested graph, so the check is on the destination's parent.
		assertEquals(R.id.nav_graph__select_store_feature, navController.currentDestination?.parent?.id)
	}

	@Test
	fun theBellShowsOnceSignedIn() {
		val host = runner.launch()
		// The bell is looked up once at launch, so both checks read the same view before and after
		// the login.
		val bell = host.findViewById<View>(R.id.toolbar_view__container__notifications)
		runner.run(listOf("wait 2000", "tap toolbar_view__img__user", "wait 1000", "tap welcome__btn__access", "wait 1000"))
		// A guest who has reached the login form still has no bell.
		assertEquals(View.GONE, bell.visibility)
		runner.run(listOf("type login__input__email ana@example.com", "type login__input__pass_edit Training1",
			"tap login__row__switch", "tap login__btn__login", "wait 3000"))
		assertEquals(View.VISIBLE, bell.visibility)
	}

	@Test
	fun aGuestsUserImageOnTheHomeOpensTheLogin() {
		runner.launch()
		runner.run(listOf("wait 2000", "tap home_toolbar_view__img__user"))
		// Both user images take a guest to the welcome screen with its Access and Later choices.
		runner.assertShows("Access", "Later")
	}

	@Test
	fun aGuestsUserImageOnTheNewHomeOpensTheLogin() {
		runner.launch()
		runner.run(listOf("wait 2000", "tap \"Training\"", "wait 1000", "tap go_to_new_home", "wait 2000", "tap new_home_toolbar_view__img__user"))
		runner.assertShows("Access", "Later")
	}
}
