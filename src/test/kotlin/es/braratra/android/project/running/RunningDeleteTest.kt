package es.braratra.android.project.running

import android.Manifest
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.Navigation
import backend.BackendStandIn
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.App
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.signInToApp
import es.braratra.android.project.start.StartRunner
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A phone run deleted or saved on the stop sheet, in a process of its own (the app's database is kept in a static, as in RunningFixesTest). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunningDeleteTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	/** Deleted, the run leaves nothing on the phone: the next run measures only its own metres. */
	@Test
	fun theNextRunStartsAfreshAfterDelete() {
		val app = RuntimeEnvironment.getApplication() as App
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
		SessionHolder.session.write("KEY_STEP_SERVICE_DISABLED", true)
		signInToApp()
		val runner = StartRunner("running-delete", NavHostActivity::class.java)
		val host = runner.launch() as NavHostActivity
		host.startRunning()
		runner.settle(1000)
		runner.run(listOf("move 300 15", "tap running__button__pause", "wait 500", "tap running_pause__button__stop", "wait 500", "tap running_stop__button__delete", "wait 2000"))

		host.startRunning()
		runner.settle(1000)
		runner.run(listOf("move 100 5"))
		runner.assertShows("0.10")
	}

	/** Saved, the run is deleted from the phone before the running screens close, so the next run starts afresh. */
	@Test
	fun theSavedRunIsGoneWhenTheScreensClose() {
		val app = RuntimeEnvironment.getApplication() as App
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
		SessionHolder.session.write("KEY_STEP_SERVICE_DISABLED", true)
		signInToApp()
		val runner = StartRunner("running-save", NavHostActivity::class.java)
		val host = runner.launch() as NavHostActivity
		host.startRunning()
		runner.settle(1000)
		runner.run(listOf("move 200 10", "tap running__button__pause", "wait 500", "tap running_pause__button__stop", "wait 500"))
		// Whether the phone still keeps the run (row -999999) when the running screens close; Room is read off the main thread.
		val dao = AppRoomDatabase.getInstance(app).sportActivityDao()
		var kept: Boolean? = null
		Navigation.findNavController(host, R.id.nav_host_fragment).addOnDestinationChangedListener { _, destination, _ ->
			if (kept == null && destination.hierarchy.none { it.id == R.id.nav_graph__running_feature })
				kept = Executors.newSingleThreadExecutor().submit<Boolean> { dao.getSportActivityWithRelations(-999999L) != null }.get()
		}
		runner.run(listOf("tap \"Save\"", "wait 2000"))
		assertEquals(false, kept)
	}
}
