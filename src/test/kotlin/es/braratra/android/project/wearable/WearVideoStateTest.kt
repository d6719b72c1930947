package es.braratra.android.project.wearable

import android.os.Looper
import androidx.health.services.client.HealthServices
import androidx.health.services.client.data.DataType
import androidx.health.services.client.data.Value
import es.braratra.android.project.commonfeatures.usecases.SendDataToWearUseCaseImpl
import es.braratra.android.project.data.model.video.TrainingVideoBo
import es.braratra.android.project.start.StartRunner
import es.braratra.android.project.startExerciseService
import es.braratra.android.project.wearable.ui.activity.MainActivity
import kotlinx.coroutines.runBlocking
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
 * The phone video's state, put in the data layer, reaches the watch's training screen: a paused
 * video pauses the workout, a finished one ends it and opens its summary.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = WearableApp::class, qualifiers = "w227dp-h227dp-round")
class WearVideoStateTest {

	private val app = RuntimeEnvironment.getApplication()
	private val runner = StartRunner("video-state", MainActivity::class.java)

	@Test
	fun phoneVideoStatePausesAndEndsTheTraining() {
		// The host's part: permissions granted, and binding ExerciseService reaches the service.
		startExerciseService(app)
		runner.launch()
		runner.run(listOf("tap \"Fitness\"", "wait 1000"))
		run(3)

		putVideoState(isPlaying = false, isFinished = false)
		run(1)
		val paused = runner.texts()
		run(2)
		assertEquals("the time stands still while the video is paused", paused, runner.texts())

		putVideoState(isPlaying = false, isFinished = true)
		runner.settle(1000)
		runner.assertShows("SUMMARY")
	}

	/** The phone video's state, sent as the phone's player sends it (VideoViewerViewModel.sendVideoUpdates). */
	private fun putVideoState(isPlaying: Boolean, isFinished: Boolean) = runBlocking {
		SendDataToWearUseCaseImpl(app).invoke(TrainingVideoBo(isPlaying, 50, isFinished))
	}

	/** Lets the watch's clock run, its sensors measuring each second. */
	private fun run(seconds: Int) {
		val exerciseClient = HealthServices.getClient(app).exerciseClient
		repeat(seconds) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
			exerciseClient.feed(mapOf(DataType.HEART_RATE_BPM to Value.ofDouble(120.0)), mapOf(DataType.TOTAL_CALORIES to 0.5))
			runner.settle(150)
		}
	}
}
