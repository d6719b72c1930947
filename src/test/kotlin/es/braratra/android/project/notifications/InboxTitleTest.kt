/*
 * Checks that the toolbar title follows the notifications graph, end to end in NavHostActivity.
 * The test first picks the ES store and its English language from the server BackendStandIn
 * starts, and signs in. It then taps the bell and goes back, reading the nav controller's current
 * graph and the title view after each step. Store, language and login must be in the session
 * before launch, because the activity reads them when it starts.
 */
package es.braratra.android.project.notifications

import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import backend.BackendStandIn
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.App
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.login.domain.LoginUseCaseImpl
import es.braratra.android.project.start.StartRunner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The bell opens the inbox under the toolbar title "Inbox"; leaving it takes the title away. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InboxTitleTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	@Test
	fun theInboxTitleGoesWithTheInbox() {
		val app = RuntimeEnvironment.getApplication() as App
		SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
		val remote = app.graph.remoteProvider
		// Waits for the first Success from the store flow. If no store has country code ES, first
		// throws NoSuchElementException; if the Success carries no data, the !! throws.
		val store = runBlocking { remote.storeRepository().getData().asFlow().first { it is Resource.Success }.data!! }.first { it.countryCode == "ES" }
		SessionHolder.session.saveStore(store, true)
		SessionHolder.session.saveLanguage(store.supportedLanguages.first { it.code == "en" })
		runBlocking { LoginUseCaseImpl(remote.loginRepository(), remote.userProfileRepository(), SessionHolder.session).login("ana@example.com", "Training1") }
		// The "inbox" name only labels this runner; the script steps below are what drive the
		// screen.
		val runner = StartRunner("inbox", NavHostActivity::class.java)
		val host = runner.launch()
		val title = host.findViewById<TextView>(R.id.toolbar_view__label__title)

		runner.run(listOf("tap toolbar_view__container__notifications", "wait 1000"))
		val navController = Navigation.findNavController(host, R.id.nav_host_fragment)
		// Compares the parent graph, not the destination, so any screen inside the notifications
		// graph passes.
		assertEquals(R.id.nav_graph__notifications, navController.currentDestination?.parent?.id)
		assertEquals("Inbox", title.text.toString())

		runner.run(listOf("back", "wait 500"))
		assertNotEquals(R.id.nav_graph__notifications, navController.currentDestination?.parent?.id)
		// After back the title is hidden, not just emptied.
		assertEquals(View.GONE, title.visibility)
	}
}
