package collections

import adapters.ForYouCardHolder
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import es.braratra.android.project.data.model.stores.CollectionBo
import player.PlayerMediaManager

/** What a collection card does when tapped, and what the screen tells the collection rows. */
interface CollectionsCallbacks {

	/** A collection card was tapped: [link] is where it goes, [cmsAct] what analytics calls it. */
	interface Listener {
		fun goToCategoryDetail(link: String, cmsSlug: String, cmsAct: String)
	}
}

/** The cards of a CMS collection row (image and title); a tap follows the card's link. */
class CollectionsAdapter(
	val mediaManager: PlayerMediaManager,
	val lifecycleOwner: LifecycleOwner,
	val position: Int,
	private val listener: CollectionsCallbacks.Listener,
	private val cmsSlug: String?,
) : ListAdapter<CollectionBo, ForYouCardHolder>(object : DiffUtil.ItemCallback<CollectionBo>() {
	override fun areItemsTheSame(oldItem: CollectionBo, newItem: CollectionBo) = oldItem.props.elementId == newItem.props.elementId
	override fun areContentsTheSame(oldItem: CollectionBo, newItem: CollectionBo) = oldItem == newItem
}) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ForYouCardHolder(parent)

	override fun onBindViewHolder(holder: ForYouCardHolder, position: Int) {
		val props = getItem(position).props
		holder.show(props.title.ifEmpty { getItem(position).name }, props.image, null)
		holder.itemView.setOnClickListener { listener.goToCategoryDetail(props.link, cmsSlug.orEmpty(), props.dataEvent) }
	}
}
