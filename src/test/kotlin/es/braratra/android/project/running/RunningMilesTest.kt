package es.braratra.android.project.running

import android.Manifest
import backend.BackendStandIn
import session.SessionHolder
import es.braratra.android.project.App
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure
import es.braratra.android.project.signInToApp
import es.braratra.android.project.start.StartRunner
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A run in miles, in a process of its own (the app's database is kept in a static). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunningMilesTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	/** With miles chosen, the running and pause screens show the distance in miles. */
	@Test
	fun runShowsMiles() {
		shadowOf(RuntimeEnvironment.getApplication() as App).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
		SessionHolder.session.write("KEY_STEP_SERVICE_DISABLED", true)
		signInToApp()
		SessionHolder.session.setSystemMeasure(SystemMeasure.Imperial())
		val runner = StartRunner("running-miles", NavHostActivity::class.java)
		(runner.launch() as NavHostActivity).startRunning()
		runner.settle(1000)

		// 1200 m: 0.75 mi.
		runner.run(listOf("move 1200 60"))
		runner.assertShows("0.75", "mi")
		runner.run(listOf("tap running__button__pause", "wait 500"))
		runner.assertShows("0.75", "mi")
	}
}
