package es.braratra.android.project.noConnection

import android.net.ConnectivityManager
import android.os.Looper
import androidx.navigation.Navigation
import backend.BackendStandIn
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.start.StartRunner
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A signed-in user loses the network: NavHostActivity's network listener opens the no-connection
 * screen; "Try again" keeps it while offline and goes back once the network is there.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoConnectionRetryTest {

	@Test
	fun losingTheNetworkShowsTheNoConnectionScreenAndRetryGoesBackOnline() {
		val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
		val connectivity = shadowOf(manager)
		SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
		SessionHolder.session.saveUser(UserBo(1, "", "ana@example.com", "Ana", "Garcia"), "Training1")
		val runner = StartRunner("offline", NavHostActivity::class.java)
		val host = runner.launch()
		val navController = Navigation.findNavController(host, R.id.nav_host_fragment)
		assertEquals(R.id.selectStoreFragment, navController.currentDestination?.id)

		// The network goes: the system tells the registered callbacks; the listener hears of it after 2 s of quiet.
		val network = manager.activeNetwork!!
		connectivity.setDefaultNetworkActive(false)
		connectivity.networkCallbacks.forEach { it.onLost(network) }
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
		runner.settle(500)
		assertEquals(R.id.noConnectionFragment, navController.currentDestination?.id)
		runner.assertShows("No connection")

		runner.run(listOf("tap \"Try again\""))
		assertEquals(R.id.noConnectionFragment, navController.currentDestination?.id)

		connectivity.setDefaultNetworkActive(true)
		runner.run(listOf("tap \"Try again\""))
		assertEquals(R.id.selectStoreFragment, navController.currentDestination?.id)
	}
}
