package es.braratra.android.project.sportclasses.ui.fragment

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayoutMediator
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.filter.FilterBo
import es.braratra.android.project.data.model.sportclasses.CatalogBo
import es.braratra.android.project.data.repository.util.Resource

/**
 * The discipline's catalogue: the skeleton while it loads, then one tab per training type (each
 * list follows the filters on its own), set up once per view.
 */
class SportDetailCatalogObserver(private val fragment: SportDetailFragment) : Observer<Resource<CatalogBo?>> {

	override fun onChanged(value: Resource<CatalogBo?>) = with(fragment) {
		view?.findViewById<View>(R.id.sport_detail__include__shimmer_skeleton)?.isVisible = value is Resource.Loading
		val pager = pager ?: return
		val tabs = tabLayout ?: return
		if (value !is Resource.Success || pager.adapter != null) return
		val types = listOf(TrainingType.Video, TrainingType.Workout, TrainingType.HowTo, TrainingType.Challenge)
		trainingTypes = types
		pager.adapter = SportDetailPagerAdapter(this, args.sportId, types)
		tabLayoutMediator = TabLayoutMediator(tabs, pager) { tab, position -> tab.text = types[position].tabTitle(pager.context) }
			.also { it.attach() }
		// The tab of the deep link read in onViewCreated, in onViewCreated's order, once.
		deepLink?.let { link ->
			listOf(TrainingType.HowTo, TrainingType.Challenge, TrainingType.Workout, TrainingType.Video)
				.firstOrNull { link.contains(it.getDeepLinkByType()) }?.let { pager.setCurrentItem(types.indexOf(it), false) }
		}
		deepLink = null
	}
}

/** The selected filters: their number beside the filter button, and the clear/filter buttons while any is on. */
class SportDetailFiltersObserver(private val fragment: SportDetailFragment) : Observer<List<FilterBo>> {

	override fun onChanged(value: List<FilterBo>) = with(fragment) {
		filterNumberLabel?.text = value.size.toString()
		filterNumberLabel?.isVisible = value.isNotEmpty()
		filtersContainer?.isVisible = value.isNotEmpty()
	}
}
