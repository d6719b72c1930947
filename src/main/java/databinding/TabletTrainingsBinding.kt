/*
 * Inflates the tablet trainings layout and finds its three ForYouModule children, yoga, running
 * and fitness, from the inflated root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R
import es.braratra.android.project.commonfeatures.widget.ForYouModule

/** View binding of fragment__tablet_trainings: the yoga, running and fitness modules of the tablet hub. */
class TabletTrainingsBinding private constructor(
	private val rootView: View,
	val yogaModule: ForYouModule,
	val runningModule: ForYouModule,
	val fitnessModule: ForYouModule,
) : ViewBinding {

	override fun getRoot(): View = rootView

	companion object {
		@JvmStatic
		fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TabletTrainingsBinding {
			// With attachToParent true and a non-null parent, LayoutInflater returns parent, so
			// the modules are then searched for in parent's whole tree.
			val root = inflater.inflate(R.layout.fragment__tablet_trainings, parent, attachToParent)
			// All three arguments share one type, so a swapped id would still compile.
			return TabletTrainingsBinding(
				root,
				root.findViewById(R.id.tablet_trainings__module__yoga),
				root.findViewById(R.id.tablet_trainings__module__running),
				root.findViewById(R.id.tablet_trainings__module__fitness),
			)
		}
	}
}
