package es.braratra.android.project

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import session.SessionHolder
import com.google.android.gms.wearable.Wearable
import com.inditex.oyshotwu.R
import dagger.android.HasAndroidInjector
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackOrigin
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.remote.di.RemoteProvider
import es.braratra.android.project.services.GetChannelClientDataService
import es.braratra.android.project.start.StartRunner
import es.braratra.android.project.wearable.service.ExerciseService
import java.io.ObjectOutputStream
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities
import session.SessionDataSource

/** Hosts one of the app's graphs for a test; its screens are injected by the App's graph. */
class InjectedHost : FragmentActivity(), HasAndroidInjector {
	override fun androidInjector() = (application as App).androidInjector()
}

/** A nav host filling the activity's content, as its primary navigation fragment. */
fun FragmentActivity.addNavHost(): NavHostFragment =
	NavHostFragment().also { supportFragmentManager.beginTransaction().add(android.R.id.content, it).setPrimaryNavigationFragment(it).commitNow() }

/** The session's storage, kept in memory for a test. */
class MemorySession(private val values: MutableMap<String, Any?> = HashMap()) : SessionDataSource {
	@Suppress("UNCHECKED_CAST")
	override fun <T : Any> read(key: String, default: T): T = values[key] as? T ?: default
	override fun <T : Any> read(key: String, type: Class<T>): T? = values[key]?.let { type.cast(it) }
	override fun write(key: String, value: Any?) { values[key] = value }
	override fun remove(key: String) { values.remove(key) }
}

/** [session] on the backend stand-in as the app's session (SessionHolder.session), and the remote parts over it. */
fun standInRemote(session: SessionDataSource = MemorySession()): RemoteProvider {
	session.write("KEY_BASE_URL", BackendStandIn.start())
	SessionHolder.session = session
	return RemoteProvider(session) { error("no auto-login in this test") }
}

/** Ana signed in on the backend stand-in in the app's session (SessionHolder.session), as the login screen leaves it; the app's remote parts. */
fun signInToApp(): RemoteProvider {
	SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
	val remote = (RuntimeEnvironment.getApplication() as App).graph.remoteProvider
	val user = runBlocking { remote.loginRepository().login("ana@example.com", "Training1").loadFromLocal() }
	SessionHolder.session.saveUser(requireNotNull(user.data) { user.toString() }, "Training1")
	return remote
}

/** The stand-in's Spanish store, in English, chosen in the app's session. */
fun chooseSpanishStore(remote: RemoteProvider) {
	val store = runBlocking { remote.storeRepository().getData().loadFromLocal() }.data!!.first { it.countryCode == "ES" }
	SessionHolder.session.saveStore(store, true)
	SessionHolder.session.saveLanguage(store.supportedLanguages.first { it.code == "en" })
}

/** The phone's network reaches the internet, as the app's network listener finds out. */
fun goOnline() {
	val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
	val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
	shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, internet)
}

/** Google Play services is there, as its library's manifest entry (com.google.android.gms.version) tells the app. */
fun declarePlayServices(app: App) {
	shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
		Bundle().apply { putInt("com.google.android.gms.version", app.resources.getInteger(app.resources.getIdentifier("google_play_services_version", "integer", app.packageName))) }
}

/** The watch host's part: the workout permissions granted, and binding ExerciseService reaches the service the system created and started. */
fun startExerciseService(app: Application): ServiceController<ExerciseService> {
	shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS, Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
	val service = Robolectric.buildService(ExerciseService::class.java).create()
	val binder = service.get().onBind(Intent(app, ExerciseService::class.java))
	service.startCommand(0, 1)
	shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ExerciseService::class.java), binder)
	return service
}

/**
 * The watch's run reaches the phone: the watch sends it over a channel on /wear_path_running, as the data layer hands
 * it to the phone's GetChannelClientDataService (0.80 km, its duration in milliseconds as ExerciseService stores it: 4 minutes).
 */
fun sendWatchRun(status: SportTrackStatus) {
	val app = RuntimeEnvironment.getApplication()
	val track = SportTrackBo(
		id = "-999999", sportType = SportActivityTypes.Running(), origin = SportTrackOrigin.Watch, distance = 800,
		duration = 240_000, slope = 0, status = status, activeCalories = 50, totalCalories = 55,
		paceKm = 300, ppmAverage = 142, ppmMax = 150, ppmMin = 120, slopeMax = 0, slopeMin = 0, slopeAverage = 0,
	)
	val channels = Wearable.getChannelClient(app)
	val channel = channels.openChannel("paired-node", "/wear_path_running").result
	ObjectOutputStream(channels.getOutputStream(channel).result).use { it.writeObject(track) }
	Robolectric.buildService(GetChannelClientDataService::class.java).create().get().onChannelOpened(channel)
}

/** The watch's run in progress reaches the phone (allowed the location), whose running screen opens on it: the start runner [name] and the host. */
fun showWatchRun(name: String): Pair<StartRunner, NavHostActivity> {
	shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
	SessionHolder.session.write("KEY_STEP_SERVICE_DISABLED", true)
	sendWatchRun(SportTrackStatus.Active)
	val runner = StartRunner(name, NavHostActivity::class.java)
	val host = runner.launch() as NavHostActivity
	// The running screen opens once the phone holds the watch's run.
	val end = System.currentTimeMillis() + 15_000
	while (!SessionHolder.session.isWearRunning() && System.currentTimeMillis() < end) runner.settle(200)
	host.startRunning()
	return runner to host
}

/** The views of every window on screen (the activity's and its dialogs'). */
fun views(): List<View> {
	val global = Class.forName("android.view.WindowManagerGlobal")
	val instance = global.getMethod("getInstance").invoke(null)
	@Suppress("UNCHECKED_CAST")
	val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
	fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
	return roots.filter { it.isShown }.flatMap { all(it) }
}

/** The nav controller of the top window's nav host. */
fun navController(): NavController = Navigation.findNavController(views().last { it.id == R.id.nav_host_fragment })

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
