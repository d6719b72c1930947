package es.braratra.android.project.classdetails

import android.view.View
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import backend.BackendStandIn
import com.inditex.oyshotwu.R
import es.braratra.android.project.chooseSpanishStore
import es.braratra.android.project.goOnline
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.signInToApp
import es.braratra.android.project.start.StartRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A content page opened from Ana's history (her watched flash video), from NavHostActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PagesFromHistoryTest {

	private lateinit var host: NavHostActivity

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	private fun start(): StartRunner {
		goOnline()
		val remote = signInToApp()
		chooseSpanishStore(remote)
		return StartRunner("pages", NavHostActivity::class.java).also { host = it.launch() as NavHostActivity; it.settle(3000) }
	}

	/** The page shows its sections (classes, programs, events, pages, CMS); a page of it opens, its gym training plays, and back shows the first again. */
	@Test
	fun watchedFlashVideoOpensItsPage() {
		val runner = start()
		runner.run(listOf("tap go_to_my_activity", "wait 3000", "tap \"One-minute plank\"", "wait 3000"))
		assertEquals(R.id.pagesFragment, Navigation.findNavController(host, R.id.nav_host_fragment).currentDestination?.id)
		val page = listOf("Hold it, breathe, and build your core", "Core pilates", "Four weeks of HIIT", "Run by the sea", "Neck release",
			"This week at the studio")
		runner.assertShows(*page.toTypedArray())

		runner.run(listOf("tap \"Neck release\"", "wait 3000"))
		runner.assertShows("Ease the neck after a day at the desk", "Evening stretch")
		// A gym training of the page plays the page's gym trainings in the gym-train player, from the one chosen.
		runner.run(listOf("tap \"One-minute plank\"", "wait 2000"))
		assertEquals(R.id.gymTrainPlayerFragment, Navigation.findNavController(host, R.id.nav_host_fragment).currentDestination?.id)
		val pager = host.findViewById<ViewPager2>(R.id.flash_train_player__view_pager__main)
		assertEquals(2, pager.adapter?.itemCount)
		assertEquals(1, pager.currentItem)
		runner.run(listOf("back", "wait 2000", "back", "wait 3000"))
		runner.assertShows(*page.toTypedArray())
	}

	/** An event of the page shows its day and time as the event lists show them, not the server's date. */
	@Test
	fun anEventShowsItsDayAndTime() {
		val runner = start()
		runner.run(listOf("tap go_to_my_activity", "wait 3000", "tap \"One-minute plank\"", "wait 3000"))
		runner.assertShows("Run by the sea", "01/06 09:00 · A Coruna · Laura")
	}

	/** A page the server doesn't know shows the error with "Retry". */
	@Test
	fun unknownPageShowsTheError() {
		val runner = start()
		Navigation.findNavController(host, R.id.nav_host_fragment).navigate(R.id.pagesFragment, android.os.Bundle().apply { putString("pageId", "nope") })
		runner.settle(3000)
		assertEquals(View.VISIBLE, host.findViewById<View>(R.id.pages__include__error).visibility)
		runner.assertShows("Retry")
	}
}
