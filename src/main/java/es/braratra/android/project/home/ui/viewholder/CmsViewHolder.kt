package es.braratra.android.project.home.ui.viewholder

import adapter.CmsAdapter
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo
import es.braratra.android.project.inditexcms.ui.fragment.TWUCMSFragment

/** A home row showing a CMS page (TWUCMSFragment) in its container. */
class CmsViewHolder(itemView: View, val cmsAdapter: CmsAdapter) : HomeViewHolder(itemView) {

	private val container: FrameLayout = itemView.findViewById<FrameLayout>(R.id.home_cms__container).apply { id = View.generateViewId() }

	/** Puts the page at [url] in the row, as a child of the screen that owns [fragmentManager]. */
	fun show(fragmentManager: FragmentManager, url: String) {
		fragmentManager.beginTransaction().replace(container.id, TWUCMSFragment.create(url)).commit()
	}

	override fun bind(bo: TrainingClassModuleBo, welcomeText: String) {}
}
