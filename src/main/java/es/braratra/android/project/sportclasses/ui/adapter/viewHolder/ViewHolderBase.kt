package es.braratra.android.project.sportclasses.ui.adapter.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo

/** A row of the "for you" tab, built for one module of its training class. */
abstract class ViewHolderBase(view: View) : RecyclerView.ViewHolder(view) {
	abstract fun bind(bo: TrainingClassModuleBo)
}
