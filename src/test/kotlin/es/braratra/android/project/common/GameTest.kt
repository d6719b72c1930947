package es.braratra.android.project.common

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendStandIn
import session.SessionHolder
import es.braratra.android.project.App
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.common.ui.dialogs.GameBottomSheetDialog
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.start.StartRunner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The web game (a game/launch link): the host opens the game sheet at the store's game address (the
 * stand-in's page), the page plays in its web view, and its share event opens the share chooser
 * with the score.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	@Test
	fun theGameSheetPlaysTheStoresGameAndSharesTheScore() {
		val app = RuntimeEnvironment.getApplication() as App
		val url = BackendStandIn.start()
		SessionHolder.session.write("KEY_BASE_URL", url)
		// The flow is read until its first Success. The `!!` fails if that success carries no
		// data, and `first` throws if no store has country code "ES".
		val store = runBlocking { app.graph.remoteProvider.storeRepository().getData().asFlow().first { it is Resource.Success }.data!! }
			.first { it.countryCode == "ES" }
		SessionHolder.session.saveStore(store, true)
		SessionHolder.session.saveLanguage(store.supportedLanguages.first { it.code == "en" })
		val runner = StartRunner("game", NavHostActivity::class.java)
		val host = runner.launch() as NavHostActivity

		host.openGameBottomSheet()
		runner.settle(500)
		// `single()` fails the test if the sheet was not added, or was added more than once.
		val dialog = host.supportFragmentManager.fragments.filterIsInstance<GameBottomSheetDialog>().single()
		// The expected address is the base URL with "game" appended directly, with no separator
		// added.
		assertEquals("${url}game", shadowOf(dialog.webView).lastLoadedUrl)
		fun page(): List<TextView> {
			// The view tree is flattened depth-first, with each view listed before its children.
			fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
			return all(dialog.webView!!).filterIsInstance<TextView>()
		}
		val deadline = System.currentTimeMillis() + 10_000
		// This polls for up to 10 seconds in 100 ms steps and does not fail by itself. If "Target"
		// never appears, the `first` below throws.
		while (page().none { it.text == "Target" } && System.currentTimeMillis() < deadline) runner.settle(100)

		repeat(5) { page().first { it.text == "Target" }.performClick() }
		assertTrue(page().map { it.text.toString() }.toString(), page().any { it.text == "You win!" })

		page().first { it.text == "Share score" }.performClick()
		runner.settle(300)
		// `nextStartedActivity` takes the intent off the started-activity queue. If nothing was
		// started it returns null, and the next line fails.
		val chooser = shadowOf(app).nextStartedActivity
		assertEquals(Intent.ACTION_CHOOSER, chooser.action)
		// This uses the one-argument `getParcelableExtra`, which is deprecated, hence the
		// suppression.
		@Suppress("DEPRECATION")
		val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
		assertTrue(shared, shared!!.contains("I scored 5 in Tap race"))
	}
}
