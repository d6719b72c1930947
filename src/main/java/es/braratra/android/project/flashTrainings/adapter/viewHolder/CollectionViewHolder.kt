package es.braratra.android.project.flashTrainings.adapter.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.stores.CollectionBo

/** A hero collection card: image, title, and its video while the card is in focus. */
class CollectionViewHolder(itemView: View, private val clickListener: ClickListener) : RecyclerView.ViewHolder(itemView) {

	/** A card was tapped: its link and the CMS slug and action of its element. */
	interface ClickListener {
		fun onClick(link: String, cmsSlug: String, cmsAct: String)
	}

	val image: ImageView? = itemView.findViewById(R.id.videos_row__img__main)
	val title: TextView? = itemView.findViewById(R.id.videos_row__label__title)
	val playerView: PlayerView? = itemView.findViewById(R.id.videos_row__view__player)
	var player: ExoPlayer? = null
	var item: CollectionBo? = null

	fun bind(collection: CollectionBo) {
		item = collection
		title?.text = collection.props.title.ifEmpty { collection.name }
		image?.let { Glide.with(it).load(collection.props.image).into(it) }
		itemView.setOnClickListener {
			clickListener.onClick(collection.props.link, collection.props.elementId, collection.props.actionUrl)
		}
	}
}
