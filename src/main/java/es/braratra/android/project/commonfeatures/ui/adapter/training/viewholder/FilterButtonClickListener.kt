package es.braratra.android.project.commonfeatures.ui.adapter.training.viewholder

import android.view.View
import com.inditex.oyshotwu.R
import es.braratra.android.project.analytics.enums.ProcedenceFilter
import es.braratra.android.project.common.ui.NavHostActivityInterface
import es.braratra.android.project.sportclasses.ui.fragment.SportDetailFragment

/** The discipline's filter button: the host's filter drawer, on the discipline's catalogue (its graph's view model). */
class FilterButtonClickListener(private val mode: Int, private val fragment: SportDetailFragment) : View.OnClickListener {
	override fun onClick(view: View?) {
		(fragment.listener as? NavHostActivityInterface)?.navigateToSearch(
			fragment.args.sportId, R.id.nav_graph__sport_classes__detail, ProcedenceFilter.SPORT_DETAIL.value
		)
	}
}
