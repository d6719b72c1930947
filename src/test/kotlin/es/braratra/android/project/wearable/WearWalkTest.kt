/*
 * A walk picked from the home list is driven through the start runner as a user would, fed five
 * one-second readings of heart rate and distance, then paused and stopped, and its summary must
 * show a kilometre figure above zero.
 */
package es.braratra.android.project.wearable

import androidx.health.services.client.HealthServices
import androidx.health.services.client.data.DataType
import androidx.health.services.client.data.Value
import es.braratra.android.project.start.StartRunner
import es.braratra.android.project.startExerciseService
import es.braratra.android.project.wearable.service.ExerciseService
import es.braratra.android.project.wearable.ui.activity.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A walk from the home list measures its distance: its summary shows it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = WearableApp::class, qualifiers = "w227dp-h227dp-round")
class WearWalkTest {

	@Test
	fun aWalkMeasuresItsDistance() {
		val app = RuntimeEnvironment.getApplication()
		val runner = StartRunner("walk", MainActivity::class.java)
		// The service from startExerciseService is put in the runner's services map under
		// ExerciseService's class name before launch, so the entry is in place when the activity
		// starts.
		runner.services[ExerciseService::class.java.name] = startExerciseService(app)
		runner.launch()
		runner.run(listOf("scroll down", "tap \"Walk\"", "wait 4000")) // the 3 s countdown before the walk
		val exerciseClient = HealthServices.getClient(app).exerciseClient
		repeat(5) {
			// Each feed gives 60.0 of distance at 100 bpm. The test checks only that the final
			// figure is above zero, not its exact value.
			exerciseClient.feed(mapOf(DataType.HEART_RATE_BPM to Value.ofDouble(100.0)), mapOf(DataType.DISTANCE to 60.0))
			runner.run(listOf("wait 1000"))
		}
		runner.run(listOf("swipe left", "tap \"Pause\"", "tap \"Stop\""))
		runner.assertShows("Save", "KILOMETRES")
		val texts = runner.texts()
		assertTrue(texts.toString(), texts[texts.indexOf("KILOMETRES") - 1].toDouble() > 0)
	}
}
