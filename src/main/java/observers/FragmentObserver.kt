package observers

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.appconfig.TrainingClassesType
import es.braratra.android.project.data.model.appconfig.VisualizationMode
import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo
import es.braratra.android.project.sportclasses.ui.adapter.viewHolder.TrainingClassesForYouViewHolder
import es.braratra.android.project.sportclasses.ui.fragment.ForYouClassesFragment

/**
 * Builds the "for you" tab's rows from its modules: a CMS module gets a container for its page
 * (ForYouClassesFragment.moduleListener), any other visible module a row of cards. The first row
 * shows the onboarding card to a signed-in user who has not answered it. Each row gets the list
 * state saved for it, and the scroll goes back where it was.
 */
class FragmentObserver(private val mode: Int, private val fragment: ForYouClassesFragment) : Observer<List<TrainingClassModuleBo>> {

	override fun onChanged(value: List<TrainingClassModuleBo>) = with(fragment) {
		val container = mainContainer ?: return
		container.removeAllViews()
		viewHolders.clear()
		val session = viewModel.sessionDataSource
		val forYou = viewModel.trainingClasses?.firstOrNull { TrainingClassesType.newInstance(it.id) is TrainingClassesType.ForYou }
		val inflater = LayoutInflater.from(container.context)
		value.filter { it.visible }.forEachIndexed { index, module ->
			if (module.visualizationMode is VisualizationMode.CMS) {
				val cmsContainer = FrameLayout(container.context).apply { id = ViewCompat.generateViewId() }
				container.addView(cmsContainer)
				moduleListener.onModuleBound(module, cmsContainer.id)
			} else {
				val row = inflater.inflate(R.layout.row__home_for_you_module, container, false)
				container.addView(row)
				val onBoardingCard = index == 0 && forYou?.userWithOnBoarding == false && session.isLoggedIn()
				val holder = TrainingClassesForYouViewHolder(
					row, itemFactory, videoListener, workoutListener, eventListener, onBoardingListener, onBoardingCard, index,
					savedStates[index],
				)
				viewHolders[index] = holder
				holder.bind(module)
			}
		}
		scrollY?.let { y -> scrollContainer?.post { scrollContainer?.scrollTo(0, y) } }
		Unit
	}
}
