/*
 * Binds icon items into row_icon_item views through a ListAdapter, looking up the label and the
 * icon on every bind instead of caching them in the holder.
 */
package es.braratra.android.project.classdetails.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.classDetails.IconItemBo
import imageloader.ImageLoader

/** The goals, material or muscle groups of a class: each with its icon and name ([isGoalsSection] rows show no icon). */
class IconItemAdapter(private val isGoalsSection: Boolean) : ListAdapter<IconItemBo, RecyclerView.ViewHolder>(
	object : DiffUtil.ItemCallback<IconItemBo>() {
		/**
		 * Identity and content both use full equality, so any changed field makes the diff treat
		 * the row as removed and re-added rather than updated.
		 */
		override fun areItemsTheSame(oldItem: IconItemBo, newItem: IconItemBo) = oldItem == newItem
		override fun areContentsTheSame(oldItem: IconItemBo, newItem: IconItemBo) = oldItem == newItem
	}
) {
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
		object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_icon_item, parent, false)) {}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val item = getItem(position)
		holder.itemView.findViewById<TextView>(R.id.icon_item__label__name).text = item.name
		val icon = holder.itemView.findViewById<ImageView>(R.id.icon_item__img__icon)
		if (isGoalsSection || item.imageUrl.isEmpty()) icon.visibility = android.view.View.GONE
		else {
			// Set back to visible because a recycled holder may come from a row whose icon was
			// hidden.
			icon.visibility = android.view.View.VISIBLE
			ImageLoader.loadImage(icon, item.imageUrl, null)
		}
	}
}
