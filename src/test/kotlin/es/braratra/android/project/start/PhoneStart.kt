package es.braratra.android.project.start

import android.Manifest
import android.app.Activity
import android.content.pm.PackageInfo
import backend.BackendStandIn
import session.SessionHolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The phone app's start command (README): Robolectric creates the App from the manifest; this
 * starts the backend stand-in on this machine, points the app's server URL setting at it, launches
 * NavHostActivity and takes the actions of the file named by -Dactions; -Dqualifiers gives the
 * device's (e.g. a tablet's sw720dp-w1280dp-h720dp-land-mdpi).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneStart {

	@Test
	fun start() {
		@Suppress("UNCHECKED_CAST")
		val host = Class.forName("es.braratra.android.project.NavHostActivity") as Class<out Activity>
		System.getProperty("qualifiers")?.takeIf { it.isNotBlank() }?.let { RuntimeEnvironment.setQualifiers(it) }
		SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
		// The phone has the Spotify app (its stand-in is the App Remote SDK's, stubs/src/com/spotify).
		shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.spotify.music" })
		// Its user has allowed the app the location (the running screen asks the GPS only then; see `move`).
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
		val runner = StartRunner("phone", host)
		runner.launch()
		runner.run(StartRunner.actionsFromProperty())
	}
}
