/*
 * Calls OraclePushReceiver.onReceive directly with a push intent that carries an engagement id and
 * a deep link. It then checks that the receiver started NavHostActivity on that link with the push
 * flag, and that it saved the engagement id in the EvdeNor store. A fresh MemorySession is set
 * first, so nothing from an earlier test is in the session.
 */
package es.braratra.android.project.notifications

import android.content.Intent
import android.net.Uri
import com.evdenor.manager.EvdeNorManager
import session.SessionHolder
import es.braratra.android.project.MemorySession
import es.braratra.android.project.notifications.oracle.OraclePushReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A marketing push: the receiver keeps its engagement id and opens NavHostActivity on the push's
 * deep link, flagged as a push open.
 */
@RunWith(RobolectricTestRunner::class)
class OraclePushReceiverTest {

    @Test
    fun pushWithDeepLinkOpensTheAppOnItAndKeepsTheEngagement() {
        val context = RuntimeEnvironment.getApplication()
        SessionHolder.session = MemorySession()

        val push = Intent("com.inditex.oyshotwu.PUSH_RECEIVED")
            .putExtra("ei", "eng-7")
            .putExtra("p_dl", "fitapp://notificationDetail/msg-2")
        OraclePushReceiver().onReceive(context, push)

        // Reads the last activity the application asked to start; if the receiver started none,
        // this is null and the next line throws.
        val opened = shadowOf(context).nextStartedActivity
        assertEquals("es.braratra.android.project.NavHostActivity", opened.component?.className)
        assertEquals(Uri.parse("fitapp://notificationDetail/msg-2"), opened.data)
        assertTrue(opened.getBooleanExtra("IS_ORACLE_PUSH", false))
        assertEquals("eng-7", opened.getStringExtra("ei"))
        // The same id must reach both the started intent and the SDK store under "evdenor_eid".
        assertEquals("eng-7", EvdeNorManager.getInstance(context).store.getString("evdenor_eid"))
    }
}
