package es.braratra.android.project

import android.os.Looper
import backend.BackendStandIn
import com.google.android.gms.internal.cast.r1_2
import es.braratra.android.project.data.remote.di.RemoteProvider
import java.lang.reflect.Proxy
import org.robolectric.Shadows.shadowOf
import session.SessionDataSource

/** The session's storage, kept in memory for a test. */
class MemorySession(private val values: MutableMap<String, Any?> = HashMap()) : SessionDataSource {
	@Suppress("UNCHECKED_CAST")
	override fun <T : Any> read(key: String, default: T): T = values[key] as? T ?: default
	override fun <T : Any> read(key: String, type: Class<T>): T? = values[key]?.let { type.cast(it) }
	override fun write(key: String, value: Any?) { values[key] = value }
	override fun remove(key: String) { values.remove(key) }
}

/** [session] on the backend stand-in as the app's session (r1_2.a), and the remote parts over it. */
fun standInRemote(session: SessionDataSource = MemorySession()): RemoteProvider {
	session.write("KEY_BASE_URL", BackendStandIn.start())
	r1_2.a = session
	return RemoteProvider(session) { error("no auto-login in this test") }
}

/** Runs the main looper until [condition] holds, for 20 s at the most. */
fun waitFor(condition: () -> Boolean) {
	val deadline = System.currentTimeMillis() + 20_000
	while (!condition() && System.currentTimeMillis() < deadline) {
		Thread.sleep(50)
		shadowOf(Looper.getMainLooper()).idle()
	}
}

/** A [T] that fails on any call: a part the test's path never uses. */
inline fun <reified T : Any> unused(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
	error("${method.name} is not used here")
} as T
