package es.braratra.android.project.start

import android.os.Handler
import android.os.Looper
import androidx.health.services.client.HealthServices
import androidx.health.services.client.data.DataType
import androidx.health.services.client.data.Value
import es.braratra.android.project.startExerciseService
import org.robolectric.RuntimeEnvironment
import es.braratra.android.project.wearable.WearableApp
import es.braratra.android.project.wearable.service.ExerciseService
import es.braratra.android.project.wearable.ui.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The watch's start command (README): Robolectric creates WearableApp, this launches MainActivity
 * and takes the actions of the file named by -Dactions. The watch's sensors are the Health
 * Services stand-in: while a workout runs, each second of a `wait` feeds it a heart rate, 4 m of
 * distance and a few calories. A `wait` lets the program's clock run for that long.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = WearableApp::class, qualifiers = "w227dp-h227dp-round")
class WearStart {

	@Test
	fun start() {
		// The host's part: the watch granted the workout permissions, and binding ExerciseService
		// reaches the service the system created and started.
		val app = RuntimeEnvironment.getApplication()
		val service = startExerciseService(app)
		val runner = StartRunner("wear", MainActivity::class.java)
		runner.services[ExerciseService::class.java.name] = service // the running service gets the app's starts
		runner.launch()
		for (line in StartRunner.actionsFromProperty()) {
			val wait = line.trim().takeIf { it.startsWith("wait") }?.substringAfter("wait")?.substringBefore('#')?.trim()?.toLongOrNull()
			if (wait != null) {
				runFor(wait)
				runner.run(listOf("wait 0"))
			} else {
				runner.run(listOf(line))
			}
		}
	}

	/** Lets the program's clock run, a second at a time, feeding the sensors each second. */
	private fun runFor(millis: Long) {
		val exerciseClient = HealthServices.getClient(RuntimeEnvironment.getApplication()).exerciseClient
		var left = millis
		var second = 0
		while (left > 0) {
			val step = minOf(left, 1000L)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
			Thread.sleep(100)
			Handler(Looper.getMainLooper()).post {
				exerciseClient.feed(
					mapOf(DataType.HEART_RATE_BPM to Value.ofDouble(120.0 + second % 10), DataType.PACE to Value.ofDouble(300.0)),
					mapOf(DataType.DISTANCE to 4.0, DataType.TOTAL_CALORIES to 0.5),
				)
			}
			second++
			left -= step
		}
		shadowOf(Looper.getMainLooper()).idle()
	}
}
