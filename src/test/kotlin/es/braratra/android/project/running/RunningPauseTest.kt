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

/** A phone run paused and resumed, in a process of its own (the app's database is kept in a static, as in RunningFixesTest). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunningPauseTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	/** Paused and resumed, the run still reads the metres moved (the pause and resume points sit at its last fix), once its loop has measured it again. */
	@Test
	fun pauseAndResumeKeepTheDistance() {
		val app = RuntimeEnvironment.getApplication() as App
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
		SessionHolder.session.write("KEY_STEP_SERVICE_DISABLED", true)
		signInToApp()
		val runner = StartRunner("running-pause", NavHostActivity::class.java)
		val host = runner.launch() as NavHostActivity
		host.startRunning()
		runner.settle(1000)

		runner.run(listOf("move 200 10", "tap running__button__pause", "tap running_pause__button__play", "wait 2000"))
		runner.assertShows("0.20")
	}
}
