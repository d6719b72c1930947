package menu

import android.view.View
import es.braratra.android.project.sportclasses.ui.fragment.SportDetailFragment

/** The discipline's "clear filters": every filter off, the full catalogue back in its tabs. */
class MenuHelper(private val fragment: SportDetailFragment, private val mode: Int) : View.OnClickListener {
	override fun onClick(view: View?) {
		fragment.viewModel.resetFilters()
	}
}
