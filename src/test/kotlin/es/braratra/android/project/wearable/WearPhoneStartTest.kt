/*
 * Checks that a running started from the phone records the sensor figures the watch receives.
 * MainActivity is launched with ExerciseService registered with the runner. Then a serialized
 * Running StartTrainingBo is handed to MessageWearableService as a /start_training message. Five
 * one-second rounds feed heart rate and distance into the exercise client. Pausing and stopping
 * must reach a summary that shows Save, the heart rate and a positive distance.
 */
package es.braratra.android.project.wearable

import com.google.android.gms.wearable.MessageEvent
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.startTraining.StartTrainingBo
import es.braratra.android.project.start.StartRunner
import es.braratra.android.project.startExerciseService
import es.braratra.android.project.wearable.service.ExerciseService
import es.braratra.android.project.wearable.service.MessageWearableService
import es.braratra.android.project.wearable.ui.activity.MainActivity
import androidx.health.services.client.HealthServices
import androidx.health.services.client.data.DataType
import androidx.health.services.client.data.Value
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

/** A running the phone starts (/start_training) records the sensors' figures: its pause page offers Stop and its summary shows them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = WearableApp::class, qualifiers = "w227dp-h227dp-round")
class WearPhoneStartTest {

	@Test
	fun aRunningThePhoneStartsRecords() {
		val app = RuntimeEnvironment.getApplication()
		val runner = StartRunner("phone-start", MainActivity::class.java)
		// Registered before launch so the activity's calls reach this service instance.
		runner.services[ExerciseService::class.java.name] = startExerciseService(app)
		runner.launch()
		// The system's part: the phone's message reaches MessageWearableService, which opens the running.
		val running = StartTrainingBo(SportActivityTypes.Running(), false, false, false, null, "", "", "", null, 0)
		val data = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(running) } }.toByteArray()
		Robolectric.buildService(MessageWearableService::class.java).create().get().onMessageReceived(object : MessageEvent {
			override fun getPath() = "/start_training"
			override fun getData() = data
			override fun getSourceNodeId() = "paired-node"
			override fun getRequestId() = 1
		})
		// Gives the message time to open the running before any sensor data arrives.
		runner.run(listOf("wait 2000"))
		val exerciseClient = HealthServices.getClient(app).exerciseClient
		repeat(5) {
			// Each round feeds 131 bpm and a distance sample, then waits a second.
			exerciseClient.feed(mapOf(DataType.HEART_RATE_BPM to Value.ofDouble(131.0)), mapOf(DataType.DISTANCE to 40.0))
			runner.run(listOf("wait 1000"))
		}
		// The swipe reaches the page that holds Pause, and Stop appears only after pausing.
		runner.run(listOf("swipe left", "tap \"Pause\"", "tap \"Stop\""))
		runner.assertShows("Save", "KILOMETRES", "131")
		val texts = runner.texts()
		// The distance figure comes just before its "KILOMETRES" label in the text list, and it
		// must parse as a number above zero.
		assertTrue(texts.toString(), texts[texts.indexOf("KILOMETRES") - 1].toDouble() > 0)
	}
}
