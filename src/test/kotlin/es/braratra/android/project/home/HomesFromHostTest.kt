package es.braratra.android.project.home

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.navigation.Navigation
import backend.BackendStandIn
import com.google.android.gms.internal.cast.r1_2
import com.inditex.oyshotwu.R
import es.braratra.android.project.App
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.start.StartRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Both homes from NavHostActivity, signed in as Ana with the Spanish store in English. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomesFromHostTest {

	private lateinit var host: NavHostActivity

	private fun start(): StartRunner {
		// The phone is online, as the app's network listener finds out.
		val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
		val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
		shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, internet)
		r1_2.a.write("KEY_BASE_URL", BackendStandIn.start())
		val remote = (RuntimeEnvironment.getApplication() as App).graph.remoteProvider
		val user = runBlocking { remote.loginRepository().login("ana@example.com", "Training1").loadFromLocal() }
		r1_2.a.saveUser(requireNotNull(user.data) { user.toString() }, "Training1")
		val store = runBlocking { remote.storeRepository().getData().loadFromLocal() }.data!!.first { it.countryCode == "ES" }
		r1_2.a.saveStore(store, true)
		r1_2.a.saveLanguage(store.supportedLanguages.first { it.code == "en" })
		return StartRunner("homes", NavHostActivity::class.java).also { host = it.launch() as NavHostActivity; it.settle(3000) }
	}

	/** The module feed shows the CMS page's block and the store's exclusive products. */
	@Test
	fun feedShowsTheCmsBlockAndTheExclusiveProducts() {
		val runner = start()
		val texts = runner.texts()
		assertTrue(texts.toString(), "This week at the studio" in texts)
		assertTrue(texts.toString(), "Seamless leggings · 29.99 €" in texts)
	}

	/** The new home shows the CMS collections; its products' "See all" opens the list, whose product opens the shop page. */
	@Test
	fun newHomeSeeAllOpensTheProductList() {
		val runner = start()
		runner.run(listOf("tap go_to_sport_classes", "wait 1000", "tap go_to_new_home", "wait 2000"))
		assertTrue(runner.texts().toString(), runner.texts().containsAll(listOf("Discover", "Yoga", "This week at the studio")))

		runner.run(listOf("tap \"See all\"", "wait 2000"))
		assertTrue(runner.texts().toString(), "Training top · 19.99 €" in runner.texts())
		assertEquals(R.id.productListFragment, Navigation.findNavController(host, R.id.nav_host_fragment).currentDestination?.id)

		// perform, not run: the report after an action would take the started intent as the host's.
		runner.perform("tap \"Training top · 19.99 €\"")
		val shop = shadowOf(host).nextStartedActivity
		assertEquals(Intent.ACTION_VIEW, shop?.action)
		assertTrue(shop?.dataString, shop?.dataString.orEmpty().contains("c0p102"))
	}
}
