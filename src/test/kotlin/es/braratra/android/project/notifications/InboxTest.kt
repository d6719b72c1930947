package es.braratra.android.project.notifications

import com.evdenor.manager.PIOMessageCenterManager
import com.google.android.gms.internal.cast.r1_2
import com.sun.net.httpserver.HttpServer
import es.braratra.android.project.common.domain.GetInboxCounterUseCaseImpl
import es.braratra.android.project.common.manager.EvdeNorMessageCallback
import es.braratra.android.project.common.manager.OraclePushManager
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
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
 * The inbox: the Message Center fetches the messages the push server holds, the inbox lists them,
 * opening one reads it and the bell's counter drops.
 */
@RunWith(RobolectricTestRunner::class)
class InboxTest {

    private val opened = CopyOnWriteArrayList<String>()

    // The push server: two messages in the Message Center's format, and the opens reported.
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/push/messagecenter/messages") { exchange ->
            val body = """{"messages":[
                {"id":"m1","subject":"Older","message":"First","sent_ts":"2024-05-01T10:00:00Z"},
                {"id":"m2","subject":"Newer","message":"Second","sent_ts":"2024-05-02T10:00:00Z","deeplink_url":"notificationDetail/m2"}
            ]}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        createContext("/push/messagecenter/opened") { exchange ->
            opened += exchange.requestBody.bufferedReader().readText()
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        start()
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun inboxListsFetchedMessagesAndOpeningOneLowersTheCounter() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        r1_2.a = MapSession(mapOf("KEY_BASE_URL" to "http://127.0.0.1:${server.address.port}"))
        val pushManager = OraclePushManager(context)
        pushManager.pushManager!!.b()
        pushManager.pushManager!!.g()
        pushManager.registerApp()

        val fetched = CountDownLatch(1)
        pushManager.pushManager!!.b.c(EvdeNorMessageCallback { fetched.countDown() })
        assertTrue(fetched.await(10, TimeUnit.SECONDS))

        val inbox = GetNotificationListUseCaseImpl(context).execute().first()
        assertEquals(listOf("Newer", "Older"), inbox.map { it.subject })
        val counter = GetInboxCounterUseCaseImpl(context)
        assertEquals(2, counter.execute().first())

        // The list reports the open, the detail marks the message read.
        PIOMessageCenterManager.d(context).s("m2")
        PutNotificationAsReadUseCaseImpl(context).execute("m2")
        assertTrue(GetNotificationDetailUseCaseImpl(context).execute("m2").first().read)
        assertEquals(1, counter.execute().first())
        val deadline = System.currentTimeMillis() + 5000
        while (opened.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(listOf("id=m2"), opened)
    }

    private class MapSession(private val values: Map<String, Any>) : SessionDataSource {
        @Suppress("UNCHECKED_CAST")
        override fun <T : Any> read(key: String, default: T): T = values[key] as? T ?: default
        override fun <T : Any> read(key: String, type: Class<T>): T? = type.cast(values[key])
        override fun write(key: String, value: Any?) = Unit
        override fun remove(key: String) = Unit
    }
}
