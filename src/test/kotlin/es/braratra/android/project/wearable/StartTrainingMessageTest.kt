/*
 * Checks that a /start_training message from the phone opens the watch's training screen. The test
 * binds ExerciseService by hand and serializes a yoga StartTrainingBo into the message bytes. It
 * feeds the message to MessageWearableService, then launches the started MainActivity intent with
 * StartRunner. Finally it checks for the calories label.
 */
package es.braratra.android.project.wearable

import android.content.ComponentName
import android.content.Intent
import com.google.android.gms.wearable.MessageEvent
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.startTraining.StartTrainingBo
import es.braratra.android.project.start.StartRunner
import es.braratra.android.project.wearable.service.ExerciseService
import es.braratra.android.project.wearable.service.MessageWearableService
import es.braratra.android.project.wearable.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

/** The phone's /start_training message opens the watch's indoor training screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WearableApp::class)
class StartTrainingMessageTest {

	@Test
	fun startTrainingMessageOpensTheTrainingScreen() {
		val app = RuntimeEnvironment.getApplication()
		// The host's part: binding ExerciseService reaches the service the system created.
		val exerciseService = Robolectric.buildService(ExerciseService::class.java).create()
		// The binder is registered for bindService, so the app's bind to ExerciseService gets this
		// created service.
		val binder = exerciseService.get().onBind(Intent(app, ExerciseService::class.java))
		shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ExerciseService::class.java), binder)
		val yoga = StartTrainingBo(
			SportActivityTypes.Yoga(), false, false, false, null, "video-1", "Trainer", "Yoga", null, 1200,
		)
		// Java serialization: the message payload is the object's ObjectOutputStream bytes.
		val data = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(yoga) } }.toByteArray()
		val service = Robolectric.buildService(MessageWearableService::class.java).create().get()
		// The service is called directly with a hand-built event, since no data layer delivers one
		// here.
		service.onMessageReceived(object : MessageEvent {
			override fun getPath() = "/start_training"
			override fun getData() = data
			override fun getSourceNodeId() = "paired-node"
			override fun getRequestId() = 1
		})

		val started = shadowOf(app).nextStartedActivity
		assertEquals(MainActivity::class.java.name, started.component?.className)
		val runner = StartRunner("start-training", MainActivity::class.java)
		runner.launch(started)
		// The label is compared in upper case, and contains() allows other text on the same view.
		val calories = app.getString(R.string.calories).uppercase()
		assertTrue(runner.texts().toString(), runner.texts().any { it.contains(calories) })
	}
}
