package es.braratra.android.project.start

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The phone app's start command (README): Robolectric creates the App from the manifest, this
 * launches NavHostActivity and takes the actions of the file named by -Dactions.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneStart {

	@Test
	fun start() {
		@Suppress("UNCHECKED_CAST")
		val host = Class.forName("es.braratra.android.project.NavHostActivity") as Class<out Activity>
		val runner = StartRunner("phone", host)
		runner.launch()
		runner.run(StartRunner.actionsFromProperty())
	}
}
