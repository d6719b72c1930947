package es.braratra.android.project.flashTrainings.ui.player.view

import android.view.View
import es.braratra.android.project.common.ui.NavHostActivityInterface
import es.braratra.android.project.sportclasses.ui.fragment.SportDetailFragment

/** The discipline header's menu button (tablets): the host's side menu. */
class PlayerClickListener(private val fragment: SportDetailFragment, private val mode: Int) : View.OnClickListener {
	override fun onClick(view: View?) {
		(fragment.listener as? NavHostActivityInterface)?.openSideMenu()
	}
}
