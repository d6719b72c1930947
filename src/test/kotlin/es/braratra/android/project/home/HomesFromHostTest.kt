package es.braratra.android.project.home

import android.content.Intent
import androidx.navigation.Navigation
import com.inditex.oyshotwu.R
import es.braratra.android.project.chooseSpanishStore
import es.braratra.android.project.goOnline
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.signInToApp
import es.braratra.android.project.start.StartRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Both homes from NavHostActivity, signed in as Ana with the Spanish store in English. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomesFromHostTest {

	private lateinit var host: NavHostActivity

	private fun start(): StartRunner {
		// The phone is online, as the app's network listener finds out.
		goOnline()
		val remote = signInToApp()
		chooseSpanishStore(remote)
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

	/** Each products row of both homes shows its own category's products: the exclusive ones and "New in"'s. */
	@Test
	fun eachProductsRowShowsItsOwnCategory() {
		val runner = start()
		runner.assertShows("Seamless leggings · 29.99 €", "Yoga mat · 39.99 €")
		runner.run(listOf("tap go_to_sport_classes", "wait 1000", "tap go_to_new_home", "wait 2000"))
		runner.assertShows("Seamless leggings · 29.99 €", "Yoga mat · 39.99 €")
	}

	/** The new home shows the CMS collections; its products' "See all" opens the list, whose product offers its shop link to share. */
	@Test
	fun newHomeSeeAllOpensTheProductList() {
		val runner = start()
		runner.run(listOf("tap go_to_sport_classes", "wait 1000", "tap go_to_new_home", "wait 2000"))
		runner.assertShows("Discover", "Yoga", "This week at the studio")

		runner.run(listOf("tap \"See all\"", "wait 2000"))
		runner.assertShows("Training top · 19.99 €")
		assertEquals(R.id.productListFragment, Navigation.findNavController(host, R.id.nav_host_fragment).currentDestination?.id)

		// perform, not run: the report after an action would take the started intent as the host's.
		runner.perform("tap \"Training top · 19.99 €\"")
		val chooser = shadowOf(host).nextStartedActivity
		assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
		val link = chooser?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
		assertTrue(link, link.contains("c0p102"))
	}
}
