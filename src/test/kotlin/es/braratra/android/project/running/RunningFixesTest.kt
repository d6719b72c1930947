package es.braratra.android.project.running

import android.Manifest
import backend.BackendStandIn
import session.SessionHolder
import es.braratra.android.project.App
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.signInToApp
import es.braratra.android.project.start.StartRunner
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A run on the phone measures the GPS fixes the device gives (the start runner's move), in a process of its own (the app's database is kept in a static). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunningFixesTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	/** Past the auto-pause's 5 s without a fix, the fixes that keep coming still count. */
	@Test
	fun runKeepsMeasuringTheFixes() {
		val app = RuntimeEnvironment.getApplication() as App
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
		SessionHolder.session.write("KEY_STEP_SERVICE_DISABLED", true)
		signInToApp()
		val runner = StartRunner("running-fixes", NavHostActivity::class.java)
		val host = runner.launch() as NavHostActivity
		host.startRunning()
		runner.settle(1000)

		runner.run(listOf("move 200 12"))
		runner.assertShows("0.20")
	}
}
