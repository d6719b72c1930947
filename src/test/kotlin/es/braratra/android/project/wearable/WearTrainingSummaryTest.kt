package es.braratra.android.project.wearable

import android.os.Looper
import androidx.health.services.client.HealthServices
import androidx.health.services.client.data.DataType
import androidx.health.services.client.data.Value
import es.braratra.android.project.start.StartRunner
import es.braratra.android.project.startExerciseService
import es.braratra.android.project.wearable.service.ExerciseService
import es.braratra.android.project.wearable.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Trainings from the watch's home list, as WearStart runs them: the summary's Save and Discard go
 * back to the home list, and the next workout records its own figures.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = WearableApp::class, qualifiers = "w227dp-h227dp-round")
class WearTrainingSummaryTest {

	private val runner = StartRunner("training-summary", MainActivity::class.java)

	@Test
	fun summarySavesAndDiscardsBackToHomeAndTheNextWorkoutRecordsItsOwn() {
		val app = RuntimeEnvironment.getApplication()
		// The host's part: permissions granted, and binding ExerciseService reaches the service.
		val service = startExerciseService(app)
		runner.services[ExerciseService::class.java.name] = service // the running service gets the app's starts
		runner.launch()

		val first = workout(seconds = 8)
		assertTrue(first.toString(), seconds(first) >= 8 && "4" in first && "120" in first)
		runner.run(listOf("tap \"Save\""))
		runner.assertShows("Fitness", "Running")

		// The second workout starts from nothing: its time, calories and heart rate are its own.
		val second = workout(seconds = 2)
		assertTrue(second.toString(), seconds(second) in 1..3 && "1" in second && "120" in second)
		runner.run(listOf("tap \"Discard\""))
		assertEquals(listOf("Fitness", "Running"), runner.texts().filter { it == "Fitness" || it == "Running" })
	}

	/** The summary's time, in seconds. */
	private fun seconds(summary: List<String>) = summary.first { it.matches(Regex("\\d\\d:\\d\\d")) }
		.split(":").let { (m, s) -> m.toInt() * 60 + s.toInt() }

	/** Fitness from the home list: runs for [seconds] of sensor data, pauses and stops it; the summary's texts. */
	private fun workout(seconds: Int): List<String> {
		runner.run(listOf("tap \"Fitness\"", "wait 4000")) // the 3 s countdown before the workout
		val exerciseClient = HealthServices.getClient(RuntimeEnvironment.getApplication()).exerciseClient
		repeat(seconds) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
			exerciseClient.feed(mapOf(DataType.HEART_RATE_BPM to Value.ofDouble(120.0)), mapOf(DataType.TOTAL_CALORIES to 0.5))
			runner.settle(150)
		}
		runner.run(listOf("swipe left", "tap \"Pause\"", "tap \"Stop\"", "wait 1000"))
		return runner.texts()
	}
}
