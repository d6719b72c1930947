package es.braratra.android.project.home.ui.viewholder

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo

/** One row of the home's feed, built for one module. */
abstract class HomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

	abstract fun bind(bo: TrainingClassModuleBo, welcomeText: String)

	/** The row's list scroll state keyed by its position, kept while the feed is rebuilt; null when it has none. */
	open fun saveState(): Pair<Int, Parcelable?>? = null
}
