/*
 * Shows each search collection as a one-line text row. A tap sends the collection's link to
 * onDestinationSelected when it has one, and otherwise sends a query to onSearchSubmitted. The
 * collection's dataEvent is passed either way.
 */
package searchresults

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import collection.CollectionItem
import com.inditex.oyshotwu.R

/**
 * The search's suggestions, the CMS search collections: one with a link opens it, one without
 * searches for its search query (or its title).
 */
class CollectionsAdapter(private val listener: SearchResultsListener) :
	ListAdapter<CollectionItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<CollectionItem>() {
		/**
		 * Rows are matched by the collection's elementId, not by their position in the list.
		 */
		override fun areItemsTheSame(oldItem: CollectionItem, newItem: CollectionItem) =
			oldItem.collection.props.elementId == newItem.collection.props.elementId
		override fun areContentsTheSame(oldItem: CollectionItem, newItem: CollectionItem) = oldItem == newItem
	}) {

	// There is one plain holder type. The inflated layout's root must be a TextView, because
	// onBindViewHolder casts itemView to it.
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
		LayoutInflater.from(parent.context).inflate(R.layout.row__sport_classes_header, parent, false)
	) {}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val collection = getItem(position).collection
		val props = collection.props
		// An empty props title falls back to the collection's name; for example, title "" and name
		// "Yoga" shows "Yoga".
		val title = props.title.ifEmpty { collection.name }
		(holder.itemView as TextView).text = title
		holder.itemView.setOnClickListener {
			// The query falls back to the shown title, so a collection with neither link nor
			// searchQuery searches for its title, or its name.
			if (props.link.isNotEmpty()) listener.onDestinationSelected(props.dataEvent, props.link)
			else listener.onSearchSubmitted(props.searchQuery.ifEmpty { title }, props.dataEvent)
		}
	}
}
