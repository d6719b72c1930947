package es.braratra.android.project.wearable

import androidx.health.services.client.HealthServices
import androidx.health.services.client.data.DataType
import androidx.health.services.client.data.Value
import es.braratra.android.project.start.StartRunner
import es.braratra.android.project.startExerciseService
import es.braratra.android.project.wearable.service.ExerciseService
import es.braratra.android.project.wearable.ui.activity.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A walk past its first kilometre: the summary's pace chart numbers its kilometres from 1. (A class
 * of its own, as WearableApp sets WorkManager up once a process.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = WearableApp::class, qualifiers = "w227dp-h227dp-round")
class WearPaceChartTest {

	@Test
	fun thePaceChartNumbersTheKilometresFromOne() {
		val app = RuntimeEnvironment.getApplication()
		val runner = StartRunner("pace-chart", MainActivity::class.java)
		runner.services[ExerciseService::class.java.name] = startExerciseService(app)
		runner.launch()
		runner.run(listOf("scroll down", "tap \"Walk\"", "wait 4000")) // the 3 s countdown before the walk
		val exerciseClient = HealthServices.getClient(app).exerciseClient
		repeat(5) {
			exerciseClient.feed(mapOf(DataType.HEART_RATE_BPM to Value.ofDouble(100.0)), mapOf(DataType.DISTANCE to 250.0))
			runner.run(listOf("wait 1000"))
		}
		// The kilometre's notice goes after 5 s; then pause and stop: 1.25 km, one kilometre in the chart.
		runner.run(listOf("wait 6000", "swipe left", "tap \"Pause\"", "tap \"Stop\""))
		runner.assertShows("Km 1")
		assertFalse(runner.texts().toString(), "Km 0" in runner.texts())
	}
}
