package es.braratra.android.project.running

import session.SessionHolder
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.sendWatchRun
import es.braratra.android.project.showWatchRun
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A phone run after the watch's run has ended, in a process of its own (the app's database is kept in a static, as in RunningFixesTest). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunningAfterWatchEndTest {

	/** The watch ends its run (its run arrives Ended, as its sync sends it): the phone's next run counts only its own fixes. */
	@Test
	fun phoneRunsOnItsOwnAfterTheWatchEndsItsRun() {
		val (runner, host) = showWatchRun("running-watch-ended")
		runner.assertShows("0.80")
		sendWatchRun(SportTrackStatus.Ended)
		val end = System.currentTimeMillis() + 15_000
		while (SessionHolder.session.isWearRunning() && System.currentTimeMillis() < end) runner.settle(200)

		host.startRunning()
		runner.settle(1000)
		runner.run(listOf("move 200 12"))
		runner.assertShows("0.20")
	}
}
