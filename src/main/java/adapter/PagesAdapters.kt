package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.communityEvents.presentation.composable.formatDate
import es.braratra.android.project.data.model.classDetails.PageSummaryBo
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import events.EventListener
import imageloader.ImageLoader
import model.SportClassSummary
import session.SessionDataSource
import training.TrainingListener

/** A tap on a page card of a content page's section. */
interface PageListener {
	fun onPageClicked(pageSummaryBo: PageSummaryBo)
}

/** The gym-training cards of a content page's section: the save button ([onVideoSelected]) and the card. */
interface VideoListener {
	fun onVideoSelected(item: VideoSummaryBo)
	fun onVideoClickedAt(item: VideoSummaryBo, sectionIndex: Int, indexClicked: Int)
}

/** A card of row__page_item: image, title, details and an optional action. */
class PageItemHolder(view: View) : RecyclerView.ViewHolder(view) {
	val image: ImageView? = view.findViewById(R.id.page_item__img__image)
	val title: TextView? = view.findViewById(R.id.page_item__label__title)
	val details: TextView? = view.findViewById(R.id.page_item__label__details)
	val action: TextView? = view.findViewById(R.id.page_item__label__action)

	fun show(title: String, details: List<String>, imageUrl: String) {
		this.title?.text = title
		this.details?.text = details.filter { it.isNotEmpty() }.joinToString(" · ")
		ImageLoader.loadImage(image, imageUrl.ifEmpty { null }, null)
	}

	companion object {
		fun create(parent: ViewGroup) =
			PageItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.row__page_item, parent, false))
	}
}

private fun <T : Any> diff(id: (T) -> String) = object : DiffUtil.ItemCallback<T>() {
	override fun areItemsTheSame(oldItem: T, newItem: T) = id(oldItem) == id(newItem)
	@Suppress("DiffUtilEquals")
	override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}

/** The pages of a section: a tap opens the page. */
class PagesAdapter(private val pageListener: PageListener) :
	ListAdapter<PageSummaryBo, PageItemHolder>(diff { it.id }) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageItemHolder.create(parent)

	override fun onBindViewHolder(holder: PageItemHolder, position: Int) {
		val page = getItem(position)
		holder.show(page.title, listOf(page.description), page.imageUrl)
		holder.itemView.setOnClickListener { pageListener.onPageClicked(page) }
	}
}

/** The classes, programs or challenges of a section: a tap opens the detail, the playlist button the playlist sheet. */
class SimilarPagesAdapter(
	private val sessionDataSource: SessionDataSource,
	private val trainingListener: TrainingListener,
) : ListAdapter<SportClassSummary, PageItemHolder>(diff { it.id }) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageItemHolder.create(parent)

	override fun onBindViewHolder(holder: PageItemHolder, position: Int) {
		val item = getItem(position)
		val context = holder.itemView.context
		val length = if (item.numClasses > 0) context.resources.getQuantityString(R.plurals.num_sessions, item.numClasses, item.numClasses)
		else context.getString(R.string.sport_class_row__minutes, item.duration / 60)
		holder.show(item.title, listOf(item.trainer, length, item.level), item.imageUrl)
		holder.itemView.setOnClickListener { trainingListener.onTrainingSelected(item) }
		// Playlists hold the classes of a signed-in user.
		val canSave = sessionDataSource.isLoggedIn() && item.numClasses == 0
		holder.action?.visibility = if (canSave) View.VISIBLE else View.GONE
		holder.action?.setText(if (item.videos.isEmpty()) R.string.home_add_to_playlist else R.string.sport_class_row__in_playlist)
		holder.action?.setOnClickListener { trainingListener.onEditPlaylist(item) }
	}
}

/** The gym trainings of a section ([sectionIndex]): a tap plays it, the save button toggles it in the favourites. */
class GymTrainPagesAdapter(
	private val videoListener: VideoListener,
	private val sectionIndex: Int,
) : ListAdapter<VideoSummaryBo, PageItemHolder>(diff { it.id }) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageItemHolder.create(parent)

	override fun onBindViewHolder(holder: PageItemHolder, position: Int) {
		val video = getItem(position)
		val context = holder.itemView.context
		holder.show(video.title, listOf(video.trainer, context.getString(R.string.sport_class_row__minutes, video.duration / 60)),
			video.squareImageUrl.ifEmpty { video.landscapeImageUrl })
		holder.itemView.setOnClickListener { videoListener.onVideoClickedAt(video, sectionIndex, holder.bindingAdapterPosition) }
		holder.action?.visibility = View.VISIBLE
		holder.action?.setText(if (video.playlistIds.isEmpty()) R.string.home_add_to_playlist else R.string.sport_class_row__in_playlist)
		holder.action?.setOnClickListener { videoListener.onVideoSelected(video) }
	}
}

/** The events of a section: a tap opens the event (or plays it when it is streaming). */
class EventsPagesAdapter(private val eventListener: EventListener) :
	ListAdapter<EventSummaryBo, PageItemHolder>(diff { it.id }) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageItemHolder.create(parent)

	override fun onBindViewHolder(holder: PageItemHolder, position: Int) {
		val event = getItem(position)
		holder.show(event.title, listOf(formatDate(event.startDateCalendar), event.cityName, event.trainer), event.landscapeImageUrl.ifEmpty { event.squareImageUrl })
		holder.itemView.setOnClickListener { eventListener.onEventClicked(event) }
	}
}
