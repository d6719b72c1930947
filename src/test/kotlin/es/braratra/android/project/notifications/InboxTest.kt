/*
 * Drives the inbox through its use cases rather than its screens. An OraclePushManager is pointed
 * at the server BackendStandIn starts, and the Message Center fetches that server's messages. The
 * list, detail, read and counter use cases then all read what that fetch stored, each built from
 * the same application context. The steps must run in this order: the Message Center is enabled
 * before registerApp, and nothing is listed until the fetch callback has fired.
 */
package es.braratra.android.project.notifications

import com.evdenor.manager.PIOMessageCenterManager
import session.SessionHolder
import backend.BackendStandIn
import es.braratra.android.project.common.domain.GetInboxCounterUseCaseImpl
import es.braratra.android.project.common.manager.EvdeNorMessageCallback
import es.braratra.android.project.common.manager.OraclePushManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.SessionDataSource
import usecase.GetNotificationDetailUseCaseImpl
import usecase.GetNotificationListUseCaseImpl
import usecase.PutNotificationAsReadUseCaseImpl

/**
 * The inbox: the Message Center fetches the messages the push server (the backend stand-in) holds,
 * the inbox lists them, opening one reads it and the bell's counter drops.
 */
@RunWith(RobolectricTestRunner::class)
class InboxTest {

    /**
     * Stops the server the test started, if one is running; the elvis keeps the return type Unit
     * when none is.
     */
    @After
    fun tearDown() = BackendStandIn.running?.stop() ?: Unit

    @Test
    fun inboxListsFetchedMessagesAndOpeningOneLowersTheCounter() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The backend stand-in serves the push server, with the inbox messages of its seed.
        SessionHolder.session = MapSession(mapOf("KEY_BASE_URL" to BackendStandIn.start()))
        val pushManager = OraclePushManager(context)
        pushManager.pushManager!!.enableMessageCenter()
        pushManager.pushManager!!.enableMessageCenterTracking()
        pushManager.registerApp()

        val fetched = CountDownLatch(1)
        // The callback counts the latch down, so the await below returns false, and the test
        // fails, when no callback arrives within 10 seconds.
        pushManager.pushManager!!.messageCenter.fetchMessages(EvdeNorMessageCallback { fetched.countDown() })
        assertTrue(fetched.await(10, TimeUnit.SECONDS))

        val inbox = GetNotificationListUseCaseImpl(context).execute().first()
        // Checks both the subjects and their order, as the list use case returns them.
        assertEquals(listOf("New pilates classes", "Welcome to the app"), inbox.map { it.subject })
        val counter = GetInboxCounterUseCaseImpl(context)
        assertEquals(2, counter.execute().first())

        // The list reports the open, the detail marks the message read.
        PIOMessageCenterManager.getInstance(context).trackMessageOpen("msg-2")
        PutNotificationAsReadUseCaseImpl(context).execute("msg-2")
        assertTrue(GetNotificationDetailUseCaseImpl(context).execute("msg-2").first().read)
        // Reading msg-2 takes the unread count from 2 to 1.
        assertEquals(1, counter.execute().first())
    }

    /**
     * Read-only session backed by a fixed map; writes and removes are dropped. A read with a
     * default returns that default when the key is missing or holds another type. A read with a
     * Class returns null when the key is missing and throws ClassCastException when the value is
     * of another type.
     */
    private class MapSession(private val values: Map<String, Any>) : SessionDataSource {
        @Suppress("UNCHECKED_CAST")
        override fun <T : Any> read(key: String, default: T): T = values[key] as? T ?: default
        override fun <T : Any> read(key: String, type: Class<T>): T? = type.cast(values[key])
        override fun write(key: String, value: Any?) = Unit
        override fun remove(key: String) = Unit
    }
}
