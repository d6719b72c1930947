package es.braratra.android.project.sportclasses

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.NavController
import androidx.navigation.Navigation
import backend.BackendStandIn
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.data.model.appconfig.CountDownType
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure
import es.braratra.android.project.start.StartRunner
import es.braratra.android.project.views
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The training catalogue from the host, on the backend stand-in's catalogue. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CatalogTest {

	private lateinit var runner: StartRunner
	private lateinit var controller: NavController

	private fun launch(): Activity {
		SessionHolder.session.write("KEY_BASE_URL", BackendStandIn.start())
		runner = StartRunner("catalog", NavHostActivity::class.java)
		val host = runner.launch()
		controller = Navigation.findNavController(host, R.id.nav_host_fragment)
		return host
	}

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	@Test
	fun theTrainingTabShowsTheStandInClasses() {
		launch()
		runner.run(listOf("tap \"Training\"", "wait 3000"))

		assertEquals(R.id.trainingClassesFragment, controller.currentDestination?.id)
		val texts = runner.texts()
		assertTrue(texts.toString(), "Yoga" in texts && "Fitness" in texts && "Running" in texts)
	}

	/** A discipline of a sport's tab opens its detail, narrowed to that discipline's classes. */
	@Test
	fun aDisciplineOpensItsDetailWithItsClasses() {
		launch()
		runner.run(listOf("tap \"Training\"", "wait 3000", "tap \"Fitness\"", "wait 1000", "tap \"HIIT\"", "wait 3000"))

		assertEquals(R.id.sportDetailFragment, controller.currentDestination?.id)
		val texts = runner.texts()
		assertTrue(texts.toString(), "Full body HIIT" in texts && "HIIT express" in texts && "2 classes" in texts)
		assertFalse(texts.toString(), "Strength basics" in texts)
	}

	/**
	 * The toolbar's search opens the search; a typed query (confirmed as the keyboard does) finds
	 * its classes, and a filter of the drawer narrows them once its Filter button closes it.
	 */
	@Test
	fun theSearchFindsClassesByTextAndTheFiltersNarrowThem() {
		val host = launch()
		runner.run(listOf("tap toolbar_view__img__search", "tap search_sports__search_view", "type twu_search_view__input__edit hi"))
		assertEquals(R.id.searchSportsFragment, controller.currentDestination?.id)
		val input = host.findViewById<EditText>(R.id.twu_search_view__input__edit)
		input.onEditorAction(EditorInfo.IME_ACTION_DONE)
		runner.run(listOf("wait 500"))
		var texts = runner.texts()
		assertTrue(texts.toString(), "Type at least 3 characters to search" in texts && "Full body HIIT" !in texts)

		runner.run(listOf("type twu_search_view__input__edit hiit"))
		input.onEditorAction(EditorInfo.IME_ACTION_DONE)
		runner.run(listOf("wait 2000"))
		texts = runner.texts()
		assertTrue(texts.toString(), "Full body HIIT" in texts && "HIIT express" in texts && "Morning flow" !in texts)

		runner.run(listOf("tap filters_button__btn__filters", "wait 1000", "tap \"Pablo\"", "tap filters_button__btn__filters", "wait 1000"))
		assertFalse(host.findViewById<DrawerLayout>(R.id.nav_host__container__side_navigation_layout).isDrawerOpen(GravityCompat.END))
		texts = runner.texts()
		assertTrue(texts.toString(), "HIIT express" in texts && "Full body HIIT" !in texts)
	}

	/** The "for you" tab shows its training class's module rows. */
	@Test
	fun forYouShowsItsModules() {
		launch()
		runner.run(listOf("tap \"Training\"", "wait 3000", "tap \"For you\"", "wait 2000"))
		// The pager scrolls to the tab frame by frame, as many frames a wait as the machine's pace gives.
		repeat(10) { if ("Classes for you" !in runner.texts()) runner.run(listOf("wait 1000")) }

		val texts = runner.texts()
		assertTrue(texts.toString(), listOf("Classes for you", "Morning flow", "Programs for you", "Four weeks of HIIT", "Events near you", "Yoga in the park").all { it in texts })
	}

	/**
	 * The running tab's settings button opens the running settings sheet: it lists the measure
	 * systems and countdown lengths, and the chosen ones are stored for the running screens.
	 */
	@Test
	fun theSettingsSheetListsStoreTheChoices() {
		openRunningSettings(launch())
		val texts = runner.texts()
		assertTrue(texts.toString(), listOf("Kilometres", "Miles", "Countdown", "3 seconds", "5 seconds", "10 seconds").all { it in texts })

		runner.run(listOf("tap \"Miles\"", "tap \"10 seconds\"", "tap \"Continue\"", "wait 500"))
		assertTrue(SessionHolder.session.getSystemMeasure() is SystemMeasure.Imperial)
		assertEquals(CountDownType.COUNT_DOWN_10_SECONDS, SessionHolder.session.getCountDownType())
	}

	/** The sheet's countdown and auto-pause switches show the stored options. */
	@Test
	fun theSettingsSheetShowsTheStoredSwitches() {
		SessionHolder.session.setRunningAutoStop(true)
		openRunningSettings(launch())
		val switches = listOf(R.id.settings_running__row__count_down, R.id.settings_running__row__auto_pause)
			.map { row -> views().first { it.id == row }.findViewById<SwitchCompat>(R.id.row_switch__switch__main) }
		assertTrue(switches.all { it.isChecked })
	}

	private fun openRunningSettings(host: Activity) {
		runner.run(listOf("tap \"Training\"", "wait 3000", "tap \"Running\"", "wait 1500"))
		runner.assertShows("START")
		// The settings icon (no text) is the clickable node left of START in the start-running row.
		val nodes = host.window.decorView.let { allViews(it) }.filterIsInstance<ViewRootForTest>()
			.flatMap { semantics(it.semanticsOwner.unmergedRootSemanticsNode) }
			.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
		val start = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "START" } || node.children.any { child -> child.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "START" } } }
		val settings = nodes.filter { it.boundsInRoot.right <= start.boundsInRoot.left && it.boundsInRoot.center.y in start.boundsInRoot.top..start.boundsInRoot.bottom }
			.maxBy { it.boundsInRoot.right }
		settings.config[SemanticsActions.OnClick].action?.invoke()
		runner.run(listOf("wait 1000"))
		repeat(50) { if (views().none { it.id == R.id.settings_running__row__auto_pause }) runner.perform("wait 200") }
	}

	private fun allViews(view: View): List<View> =
		listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())

	private fun semantics(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { semantics(it) }
}
