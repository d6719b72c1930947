package es.braratra.android.project.sportclasses

import android.app.Activity
import androidx.navigation.Navigation
import backend.BackendStandIn
import com.google.android.gms.internal.cast.r1_2
import com.inditex.oyshotwu.R
import es.braratra.android.project.start.StartRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The bottom tab opens the training catalogue: one tab per class of the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CatalogTest {

	@Ignore("DisciplineClassesFragment waits for SettingsBottomSheetDialogFragment and TrainingMapFragment (README)")
	@Test
	fun theTrainingTabShowsTheStandInClasses() {
		r1_2.a.write("KEY_BASE_URL", BackendStandIn.start())
		@Suppress("UNCHECKED_CAST")
		val hostClass = Class.forName("es.braratra.android.project.NavHostActivity") as Class<out Activity>
		val runner = StartRunner("catalog", hostClass)
		val host = runner.launch()
		val controller = Navigation.findNavController(host, R.id.nav_host_fragment)

		runner.run(listOf("tap \"Training\"", "wait 3000"))

		assertEquals(R.id.trainingClassesFragment, controller.currentDestination?.id)
		val texts = runner.texts()
		assertTrue(texts.toString(), "Yoga" in texts && "Fitness" in texts)
	}
}
