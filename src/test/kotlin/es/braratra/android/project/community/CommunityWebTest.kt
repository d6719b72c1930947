package es.braratra.android.project.community

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import backend.BackendStandIn
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.addNavHost
import es.braratra.android.project.App
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.InjectedHost
import es.braratra.android.project.login.domain.LoginUseCaseImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The community tab of a signed-in user: its web page opens at the store's community address (the
 * stand-in's) with the session cookie, so it greets the user; without the cookie the page's sign-in
 * asks the app for it (cookie event), the app logs in again and the page reloads signed in. An
 * event's page asks, through the "Android" bridge, to add the event to the calendar.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityWebTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	private fun settle(until: () -> Boolean) {
		val deadline = System.currentTimeMillis() + 10_000
		do {
			shadowOf(Looper.getMainLooper()).idle()
			Thread.sleep(50)
		} while (!until() && System.currentTimeMillis() < deadline)
	}

	private fun pageTexts(webView: WebView): List<String> {
		fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
		return all(webView).filterIsInstance<TextView>().map { it.text.toString() }
	}

	private fun tap(webView: WebView, text: String) {
		fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
		val views = all(webView).filterIsInstance<TextView>()
		(views.firstOrNull { it.text.toString() == text } ?: views.first { it.text.toString().startsWith(text) }).performClick()
	}

	@Test
	fun thePageKnowsTheSignedInUserAndItsCalendarEventOpensTheCalendar() {
		val app = RuntimeEnvironment.getApplication() as App
		val url = BackendStandIn.start()
		SessionHolder.session.write("KEY_BASE_URL", url)
		val remote = app.graph.remoteProvider
		runBlocking { LoginUseCaseImpl(remote.loginRepository(), remote.userProfileRepository(), SessionHolder.session).login("ana@example.com", "Training1") }
		// The Spanish store, whose configuration names the community address.
		val stores = runBlocking { remote.storeRepository().getData().asFlow().first { it is Resource.Success }.data!! }
		SessionHolder.session.write("KEY_STORE", stores.first { it.countryCode == "ES" })
		val activity = Robolectric.buildActivity(InjectedHost::class.java).setup().get()
		val host = activity.addNavHost()
		host.navController.graph = host.navController.navInflater.inflate(R.xml.nav_graph__community_feature)
		shadowOf(Looper.getMainLooper()).idle()
		val webView = host.childFragmentManager.primaryNavigationFragment!!.requireView()
			.findViewById<WebView>(R.id.fragment_community__webview)

		assertEquals("${url}community/ES/home", shadowOf(webView).lastLoadedUrl)
		settle { "Hello, Ana" in pageTexts(webView) }
		assertTrue(pageTexts(webView).toString(), "Hello, Ana" in pageTexts(webView))

		// Without the cookie the page offers to sign in; its cookie event has the app log in again.
		CookieManager.getInstance().removeAllCookies(null)
		webView.reload()
		settle { "Sign in" in pageTexts(webView) }
		tap(webView, "Sign in")
		settle { "Hello, Ana" in pageTexts(webView) }
		assertTrue(pageTexts(webView).toString(), "Hello, Ana" in pageTexts(webView))

		tap(webView, "Run by the sea")
		settle { "Add to calendar" in pageTexts(webView) }
		tap(webView, "Add to calendar")
		settle { shadowOf(app).peekNextStartedActivity() != null }
		val intent = shadowOf(app).nextStartedActivity
		assertEquals("android.intent.action.INSERT", intent.action)
		assertEquals("Run by the sea", intent.getStringExtra("title"))
	}
}
