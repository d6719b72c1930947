package es.braratra.android.project.myactivity

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import backend.BackendStandIn
import com.inditex.oyshotwu.R
import es.braratra.android.project.addNavHost
import es.braratra.android.project.data.model.history.HistoryItemTypeEnum
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.InjectedHost
import es.braratra.android.project.login.domain.LoginUseCaseImpl
import es.braratra.android.project.MemorySession
import es.braratra.android.project.standInRemote
import es.braratra.android.project.start.StartRunner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The event detail shows the event; attending it is kept by the server and lists it in the history. */
@RunWith(RobolectricTestRunner::class)
class EventDetailTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	@Test
	fun attendingTheEventIsKeptAndListedInTheHistory() {
		val session = MemorySession()
		val remote = standInRemote(session)
		runBlocking {
			LoginUseCaseImpl(remote.loginRepository(), remote.userProfileRepository(), session).login("ana@example.com", "Training1")
			// The Spanish store, which lets its users join events.
			val stores = remote.storeRepository().getData().asFlow().first { it is Resource.Success }.data!!
			// The flow's first Success is awaited past any Loading; data!! fails if that Success
			// carries none, and first throws NoSuchElementException if no store has country code
			// ES.
			session.write("KEY_STORE", stores.first { it.countryCode == "ES" })
		}

		val runner = StartRunner("event-detail", InjectedHost::class.java)
		val activity = runner.launch() as FragmentActivity
		val host = activity.addNavHost()
		val graph = host.navController.navInflater.inflate(R.xml.nav_graph)
		// Making the detail the start destination opens it directly, with eventId as the start
		// arguments, without going through the history list.
		graph.setStartDestination(R.id.historyEventDetailsFragment)
		host.navController.setGraph(graph, bundleOf("eventId" to "e1"))
		runner.settle(2000)
		runner.assertShows("Run by the sea")

		val attend = activity.findViewById<TextView>(R.id.history_event_details__btn__attend)
		assertEquals("Attend", attend.text.toString())
		// performClick runs the click listener at once; the settle after it gives the attend
		// request time to finish and the label time to change.
		attend.performClick()
		runner.settle(2000)

		assertEquals("Attended", attend.text.toString())
		// loadFromNetwork is used here instead of the local copy, so the check sees what the
		// server kept.
		val history = runBlocking { remote.eventRepository().getHistoryItems().loadFromNetwork().await().data.orEmpty() }
		assertTrue(history.toString(), history.any { it.type == HistoryItemTypeEnum.ATTENDED_EVENT && it.event.id == "e1" })
	}
}
