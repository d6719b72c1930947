package es.braratra.android.project.sportclasses

import backend.BackendStandIn
import session.SessionHolder
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.start.StartRunner
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A discipline's filter drawer, from the host (a class of its own: the drawer's view model outlives a test). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CatalogFilterTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	/** The drawer opens again once closed. */
	@Test
	fun theFilterDrawerOpensTwice() {
		SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
		val runner = StartRunner("catalog-filter", NavHostActivity::class.java)
		runner.launch()
		runner.run(listOf("tap \"Training\"", "wait 3000", "tap \"Fitness\"", "wait 1000", "tap \"HIIT\"", "wait 3000",
			"tap sport_detail__btn__filters", "wait 1000", "tap filter_sports__img__close", "wait 1000", "tap sport_detail__btn__filters"))
		runner.assertShows("Pablo")
	}
}
