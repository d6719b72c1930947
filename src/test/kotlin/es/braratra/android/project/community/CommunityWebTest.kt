package es.braratra.android.project.community

import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.internal.cast.r1_2
import com.inditex.oyshotwu.R
import dagger.android.HasAndroidInjector
import es.braratra.android.project.App
import es.braratra.android.project.common.webview.JavascriptBridge
import backend.BackendStandIn
import es.braratra.android.project.data.remote.di.RemoteProvider
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.SessionDataSource

/**
 * The community tab: its web page opens at the community address of the store (the stand-in's), and an event
 * the page posts to the "Android" bridge asking for the calendar opens the calendar with it.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityWebTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	/** Hosts the community graph; its screen is injected by the App's graph. */
	class Host : FragmentActivity(), HasAndroidInjector {
		override fun androidInjector() = (application as App).androidInjector()
	}

	private class MemorySession(private val values: MutableMap<String, Any?>) : SessionDataSource {
		@Suppress("UNCHECKED_CAST")
		override fun <T : Any> read(key: String, default: T): T = values[key] as? T ?: default
		override fun <T : Any> read(key: String, type: Class<T>): T? = values[key]?.let { type.cast(it) }
		override fun write(key: String, value: Any?) { values[key] = value }
		override fun remove(key: String) { values.remove(key) }
	}

	@Test
	fun pageOpensAtTheCommunityAddressAndItsCalendarEventOpensTheCalendar() {
		val url = BackendStandIn.start()
		val session = MemorySession(mutableMapOf("KEY_BASE_URL" to url, "KEY_COOKIES" to listOf("WC_AUTH_1=token")))
		r1_2.a = session
		// The Spanish store, whose configuration names the community address.
		val stores = runBlocking {
			RemoteProvider(session) { error("no auto-login in this test") }.storeRepository().getData().asFlow().first { it is Resource.Success }.data!!
		}
		session.write("KEY_STORE", stores.first { it.countryCode == "ES" })
		val activity = Robolectric.buildActivity(Host::class.java).setup().get()
		val host = NavHostFragment()
		activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
		host.navController.graph = host.navController.navInflater.inflate(R.xml.nav_graph__community_feature)
		shadowOf(Looper.getMainLooper()).idle()

		val webView = host.childFragmentManager.primaryNavigationFragment!!.requireView()
			.findViewById<WebView>(R.id.fragment_community__webview)
		assertEquals("${url}community/ES/home", shadowOf(webView).lastLoadedUrl)

		val bridge = shadowOf(webView).getJavascriptInterface("Android") as JavascriptBridge
		bridge.postMessage(
			"""{"name":"ADD_TO_CALENDAR","type":"notification","notificationData":{"type":"calendar",""" +
				""""title":"Sunset run","startDateTime":"2026-06-01T19:00:00","endDateTime":"2026-06-01T20:00:00"}}"""
		)
		shadowOf(Looper.getMainLooper()).idle()

		val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
		assertEquals("android.intent.action.INSERT", intent.action)
		assertEquals("Sunset run", intent.getStringExtra("title"))
	}
}
