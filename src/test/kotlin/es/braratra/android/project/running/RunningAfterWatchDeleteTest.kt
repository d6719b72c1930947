package es.braratra.android.project.running

import es.braratra.android.project.showWatchRun
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A phone run after the watch's run was deleted on the phone, in a process of its own (the app's database is kept in a static, as in RunningFixesTest). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunningAfterWatchDeleteTest {

	/** The watch's run deleted on the phone's stop sheet: the phone's next run counts only its own fixes. */
	@Test
	fun phoneRunsOnItsOwnAfterTheWatchRunIsDeleted() {
		val (runner, host) = showWatchRun("running-watch-delete")
		runner.assertShows("0.80")
		runner.run(listOf("tap running__button__pause", "wait 500", "tap running_pause__button__stop", "wait 500", "tap running_stop__button__delete", "wait 2000"))

		host.startRunning()
		runner.settle(1000)
		runner.run(listOf("move 200 12"))
		runner.assertShows("0.20")
	}
}
