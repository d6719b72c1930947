package es.braratra.android.project.classdetails

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import backend.BackendStandIn
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.addNavHost
import es.braratra.android.project.App
import es.braratra.android.project.data.remote.runningChallenge.RunningChallengeRemoteDataSourceImpl
import es.braratra.android.project.MemorySession
import es.braratra.android.project.start.StartRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import runningchallenge.RunningChallengeRepositoryImpl

/** The running challenge screen shows a challenge from the backend stand-in, and "I'm in" enrols the user on the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunningChallengeScreenTest {

	/** Opens the app's graph at the running challenge a view model's RunningChallengeSelected leads to. */
	class Host : FragmentActivity() {
		override fun onCreate(savedInstanceState: Bundle?) {
			super.onCreate(savedInstanceState)
			val host = addNavHost()
			// Moving the start destination to runningChallengesFragment makes the activity open
			// directly on the challenge screen instead of the graph's usual first screen.
			val graph = host.navController.navInflater.inflate(R.xml.nav_graph).apply { setStartDestination(R.id.runningChallengesFragment) }
			// The bundle becomes the start destination's arguments, so the screen loads "rc1", the
			// same id the test reads back after enrolling.
			host.navController.setGraph(graph, bundleOf("challengeId" to "rc1"))
		}
	}

	@Test
	fun showsTheChallengeAndEnrols() {
		SessionHolder.session = MemorySession(mutableMapOf("KEY_BASE_URL" to BackendStandIn.start()))
		val remote = (RuntimeEnvironment.getApplication() as App).graph.remoteProvider
		runBlocking { remote.loginRepository().login("ana@example.com", "Training1").loadFromLocal() }
		val runner = StartRunner("running-challenge", Host::class.java)
		runner.launch()
		runner.assertShows("First 10 km")

		// The 1500 ms wait gives the enrol request time to finish before the server is read.
		runner.run(listOf("tap \"I'm in\"", "wait 1500"))
		val challenge = runBlocking {
			RunningChallengeRepositoryImpl(RunningChallengeRemoteDataSourceImpl(remote.create(), SessionHolder.session)).getRunningChallenge("rc1").loadFromLocal()
		}
		// A missing challenge fails this check as well, because null data gives a null startedAt.
		// The failure message prints the whole result.
		assertTrue(challenge.toString(), !challenge.data?.startedAt.isNullOrEmpty())
	}
}
