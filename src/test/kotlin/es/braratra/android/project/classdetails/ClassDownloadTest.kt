package es.braratra.android.project.classdetails

import android.app.Notification
import android.app.NotificationManager
import backend.BackendStandIn
import es.braratra.android.project.App
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.signInToApp
import es.braratra.android.project.start.StartRunner
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The detail's download button downloads the class's video (OyshoDownloadService): stored with its progress, and a notification. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClassDownloadTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	@Test
	fun downloadButtonStoresTheClass() {
		ClassDetailsTest.classId = "v1"
		ClassDetailsTest.trainingTypeCode = "Video"
		val app = RuntimeEnvironment.getApplication() as App
		signInToApp()
		val runner = StartRunner("class-download", ClassDetailsTest.Host::class.java)
		runner.launch()
		runner.run(listOf("wait 2000", "tap classes_details__img__icon_download", "wait 8000"))

		val stored = runBlocking { AppRoomDatabase.getInstance(app).downloadDao().getById("v1") }
		assertEquals("Morning flow", stored?.title)
		assertEquals(100, stored?.downloadProgress)
		// The request's last field is the class's main language, which the stored download keeps.
		assertEquals("es", stored?.mainLanguage)
		val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
		assertTrue(notifications.toString(), notifications.isNotEmpty())
	}

	/** The "Download finished" notification names the downloaded class. */
	@Test
	fun finishedNotificationNamesTheClass() {
		ClassDetailsTest.classId = "v2"
		ClassDetailsTest.trainingTypeCode = "Video"
		val app = RuntimeEnvironment.getApplication() as App
		signInToApp()
		val runner = StartRunner("class-download-notice", ClassDetailsTest.Host::class.java)
		runner.launch()
		runner.run(listOf("wait 2000", "tap classes_details__img__icon_download"))
		val texts = { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)?.toString() } }
		repeat(100) { if ("Evening stretch" !in texts()) runner.perform("wait 100") }
		val shown = texts()
		// The download service ends here: ExoPlayer keeps its service helper in a static.
		runner.services.values.forEach { it.destroy() }
		assertTrue(shown.toString(), "Evening stretch" in shown)
	}
}
