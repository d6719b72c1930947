/*
 * Shows collection chips as TextViews; tapping a chip passes its collection to the listener. The
 * selection is one elementId, compared with each chip while it binds.
 */
package es.braratra.android.project.flashTrainings.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.stores.CollectionBo

/** The collection chips of the flash trainings feed; the chip of the selected filter is marked. */
class FiltersAdapter(private val clickListener: CollectionClickListener) :
	ListAdapter<CollectionBo, FiltersAdapter.FilterViewHolder>(DIFF) {

	/**
	 * Null until updateSelectedFilter is called, so no chip is marked.
	 */
	private var selectedFilter: String? = null

	class FilterViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)

	/**
	 * The item layout's root must be a TextView, or the cast fails.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
		FilterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gym_train_filter, parent, false) as TextView)

	override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
		val item = getItem(position)
		holder.label.text = item.name
		/**
		 * Drives the chip's selected look.
		 */
		holder.label.isSelected = item.props.elementId == selectedFilter
		holder.label.setOnClickListener { clickListener.onCollectionClick(item) }
	}

	fun updateSelectedFilter(filterId: String) {
		selectedFilter = filterId
		// Rebinds every row, because the position of the previously selected chip is not kept.
		notifyItemRangeChanged(0, itemCount)
	}

	companion object {
		private val DIFF = object : DiffUtil.ItemCallback<CollectionBo>() {
			// Same matching as the collections carousel: by elementId.
			override fun areItemsTheSame(oldItem: CollectionBo, newItem: CollectionBo) = oldItem.props.elementId == newItem.props.elementId
			override fun areContentsTheSame(oldItem: CollectionBo, newItem: CollectionBo) = oldItem == newItem
		}
	}
}
