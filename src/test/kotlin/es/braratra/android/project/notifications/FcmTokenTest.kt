package es.braratra.android.project.notifications

import android.os.Looper
import backend.BackendStandIn
import session.SessionHolder
import es.braratra.android.project.App
import es.braratra.android.project.notifications.service.TWUMessagingService
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** FCM hands the messaging service a new token: the app registers that token with the push server. */
@RunWith(RobolectricTestRunner::class)
class FcmTokenTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	@Test
	fun aNewTokenIsRegisteredWithThePushServer() {
		val app = RuntimeEnvironment.getApplication() as App
		SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
		// As NavHostActivity does when it starts: the push SDK pointed at the push server.
		app.graph.oraclePushManager.registerApp()

		Robolectric.buildService(TWUMessagingService::class.java).create().get().onNewToken("fcm-token-1")

		val deadline = System.currentTimeMillis() + 10_000
		while ("fcm-token-1" !in BackendStandIn.running!!.deviceTokens && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle()
			Thread.sleep(50)
		}
		assertTrue(BackendStandIn.running!!.deviceTokens.toString(), "fcm-token-1" in BackendStandIn.running!!.deviceTokens)
	}
}
