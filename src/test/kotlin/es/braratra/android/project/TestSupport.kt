package es.braratra.android.project

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import backend.BackendStandIn
import com.google.android.gms.internal.cast.r1_2
import es.braratra.android.project.data.remote.di.RemoteProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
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

/** Ana signed in on the backend stand-in in the app's session (r1_2.a), as the login screen leaves it; the app's remote parts. */
fun signInToApp(): RemoteProvider {
	r1_2.a.write("KEY_BASE_URL", BackendStandIn.start())
	val remote = (RuntimeEnvironment.getApplication() as App).graph.remoteProvider
	val user = runBlocking { remote.loginRepository().login("ana@example.com", "Training1").loadFromLocal() }
	r1_2.a.saveUser(requireNotNull(user.data) { user.toString() }, "Training1")
	return remote
}

/** The stand-in's Spanish store, in English, chosen in the app's session. */
fun chooseSpanishStore(remote: RemoteProvider) {
	val store = runBlocking { remote.storeRepository().getData().loadFromLocal() }.data!!.first { it.countryCode == "ES" }
	r1_2.a.saveStore(store, true)
	r1_2.a.saveLanguage(store.supportedLanguages.first { it.code == "en" })
}

/** The phone's network reaches the internet, as the app's network listener finds out. */
fun goOnline() {
	val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
	val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
	shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, internet)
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
