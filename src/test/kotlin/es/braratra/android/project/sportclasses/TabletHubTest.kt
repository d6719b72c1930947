package es.braratra.android.project.sportclasses

import android.os.Looper
import androidx.navigation.Navigation
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import backend.BackendStandIn
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.start.StartRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** On a tablet the home's side menu opens the training hub: a module of classes per sport. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "sw720dp-w1280dp-h720dp-land-mdpi")
class TabletHubTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	@Test
	fun theSideMenuOpensTheTabletHub() {
		SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
		val runner = StartRunner("tablet", NavHostActivity::class.java)
		runner.launch()
		runner.run(listOf("wait 2000", "tap \"English\"", "tap \"Confirm\"", "wait 3000", "tap \"Accept all\"", "tap home_toolbar_view__img__hamburguer"))
		// The drawer slides open over the next frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
		runner.run(listOf("tap \"Training\"", "wait 3000"))

		// The store choice rebuilt the activity: the one on screen is the resumed one.
		val host = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
		assertEquals(R.id.tabletTrainingsFragment, Navigation.findNavController(host, R.id.nav_host_fragment).currentDestination?.id)
		val texts = runner.texts()
		assertTrue(texts.toString(), listOf("Yoga", "Morning flow", "Running", "Running drills", "Fitness", "Full body HIIT").all { it in texts })
	}
}
