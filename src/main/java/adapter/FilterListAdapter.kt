/*
 * Shows each collection summary as a chip and reports a tap to the observer as the collection id.
 * Whether a chip looks selected comes only from the item's selected flag, so the marking changes
 * only when a new list with updated flags is submitted.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.flashTrain.FlashTrainingCollectionSummaryBo
import filter.RunningEventObserver

/** The collection chips over a flash videos list; the selected one is marked, a tap tells [observer]. */
class FilterListAdapter(private val observer: RunningEventObserver) :
	ListAdapter<FlashTrainingCollectionSummaryBo, FilterListAdapter.FilterViewHolder>(DIFF) {

	class FilterViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
		FilterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gym_train_filter, parent, false) as TextView)

	override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
		val item = getItem(position)
		holder.label.text = item.name
		holder.label.isSelected = item.selected
		/**
		 * The tap sends only the id and marks nothing here, so the chip keeps its old state until
		 * the next list arrives.
		 */
		holder.label.setOnClickListener { observer.onCollectionSelected(item.collectionId) }
	}

	companion object {
		private val DIFF = object : DiffUtil.ItemCallback<FlashTrainingCollectionSummaryBo>() {
			// Chips match by collection id, so a chip whose selected flag flips is rebound in
			// place rather than replaced.
			override fun areItemsTheSame(oldItem: FlashTrainingCollectionSummaryBo, newItem: FlashTrainingCollectionSummaryBo) = oldItem.collectionId == newItem.collectionId
			override fun areContentsTheSame(oldItem: FlashTrainingCollectionSummaryBo, newItem: FlashTrainingCollectionSummaryBo) = oldItem == newItem
		}
	}
}
