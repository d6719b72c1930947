package es.braratra.android.project.start

import android.app.Activity
import androidx.navigation.Navigation
import backend.BackendStandIn
import session.SessionHolder
import com.inditex.oyshotwu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The phone app's start: App, NavHostActivity and the launcher, with the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneStartTest {

	@Test
	fun firstRunShowsTheStoreListKeepsTheChosenStoreAndOpensTheHome() {
		SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
		@Suppress("UNCHECKED_CAST")
		val hostClass = Class.forName("es.braratra.android.project.NavHostActivity") as Class<out Activity>
		val runner = StartRunner("test", hostClass)
		val host = runner.launch()

		assertEquals(R.id.selectStoreFragment, Navigation.findNavController(host, R.id.nav_host_fragment).currentDestination?.id)
		runner.assertShows("España")

		runner.run(listOf("tap \"English\""))
		// Confirming stores the choice; the launcher then routes on to the home it picks, whose
		// feed comes from the stand-in.
		runner.run(listOf("tap \"Confirm\"", "wait 3000"))
		assertEquals("ES", SessionHolder.session.getStore()?.countryCode)
		assertEquals("en", SessionHolder.session.getLanguage()?.code)
		runner.assertShows("Classes for you")
	}
}
