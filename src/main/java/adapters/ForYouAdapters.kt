/*
 * Builds the card rows of the for-you modules. Three ListAdapters (videos, workouts and events)
 * share one card holder and one id-based diff. An item whose id equals ON_BOARDING_CARD_ID is
 * drawn as the onboarding card and sends its tap to the CommonListener. Every other item binds its
 * title, image and action label and routes taps to its own listener. The card's click handler is
 * set again on each bind, so a recycled holder's tap follows its current item.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.appconfig.VisualizationMode
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import imageloader.ImageLoader
import listeners.CommonListener
import listeners.EventListener
import listeners.VideoListener
import listeners.WorkoutListener
import model.EventItem

/** The id of the onboarding card that a module row may show in front of its items. */
const val ON_BOARDING_CARD_ID = "on_boarding"

/** One card of a module row: its image, title and an optional action label. */
class ForYouCardHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
	LayoutInflater.from(parent.context).inflate(R.layout.item__for_you_card, parent, false)
) {
	val image: ImageView? = itemView.findViewById(R.id.for_you_card__img__image)
	val title: TextView? = itemView.findViewById(R.id.for_you_card__label__title)
	val action: TextView? = itemView.findViewById(R.id.for_you_card__label__action)

	/**
	 * A null action text hides the action view, and an empty image URL is passed to the loader as
	 * null.
	 */
	fun show(titleText: String, imageUrl: String, actionText: String?) {
		title?.text = titleText
		ImageLoader.loadImage(image, imageUrl.ifEmpty { null }, null)
		action?.visibility = if (actionText == null) View.GONE else View.VISIBLE
		action?.text = actionText
	}

	/** The onboarding card: a tap opens the onboarding. */
	fun showOnBoarding(listener: CommonListener) {
		// The onboarding card passes no image and no action text, so its action view is hidden.
		show(itemView.context.getString(R.string.home_onboarding_card), "", null)
		itemView.setOnClickListener { listener.onOnBoardingClicked() }
	}
}

/**
 * Rows match by the id function given to the constructor and are rebound when the items differ by
 * equals.
 */
private class ById<T : Any>(private val id: (T) -> String) : DiffUtil.ItemCallback<T>() {
	override fun areItemsTheSame(oldItem: T, newItem: T) = id(oldItem) == id(newItem)
	@Suppress("DiffUtilEquals")
	override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}

/** The video cards of a module row, portrait or square as [orientation] says. */
class VideosAdapter(
	val orientation: VisualizationMode,
	private val listener: VideoListener,
	private val onBoardingListener: CommonListener,
) : ListAdapter<VideoSummaryBo, ForYouCardHolder>(ById { it.id }) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ForYouCardHolder(parent)

	override fun onBindViewHolder(holder: ForYouCardHolder, position: Int) {
		val video = getItem(position)
		// The onboarding check runs first and returns, so the content binding below never runs for
		// that card.
		if (video.id == ON_BOARDING_CARD_ID) return holder.showOnBoarding(onBoardingListener)
		// Only VideoSquare uses the square image; every other mode takes the landscape one.
		val image = if (orientation is VisualizationMode.VideoSquare) video.squareImageUrl else video.landscapeImageUrl
		holder.show(video.title, image, holder.itemView.context.getString(R.string.home_add_to_playlist))
		// The card tap passes only the video id, while the action passes the whole summary.
		holder.itemView.setOnClickListener { listener.onVideoClicked(video.id) }
		holder.action?.setOnClickListener { listener.onAddToPlaylist(video) }
	}
}

/** The workout and challenge cards of a module row. */
class WorkoutsAdapter(
	private val listener: WorkoutListener,
	private val onBoardingListener: CommonListener,
	val tabType: Int,
) : ListAdapter<WorkoutSummaryBo, ForYouCardHolder>(ById { it.id }) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ForYouCardHolder(parent)

	override fun onBindViewHolder(holder: ForYouCardHolder, position: Int) {
		val workout = getItem(position)
		if (workout.id == ON_BOARDING_CARD_ID) return holder.showOnBoarding(onBoardingListener)
		holder.show(workout.title, workout.squareImageUrl, holder.itemView.context.getString(R.string.home_play))
		// The card tap opens the workout by its original training type and id.
		holder.itemView.setOnClickListener { listener.onWorkoutClicked(workout.originalTrainingType, workout.id) }
		// bindingAdapterPosition is read when the action is tapped, not when the row is bound, so
		// it follows moves. It is RecyclerView.NO_POSITION if the row was just removed.
		holder.action?.setOnClickListener { listener.onWorkoutPlayed(workout, holder.bindingAdapterPosition, tabType) }
	}
}

/** The event cards of a module row, each with a join/leave button. */
class EventsAdapter(
	private val listener: EventListener,
	private val onBoardingListener: CommonListener,
) : ListAdapter<EventSummaryBo, ForYouCardHolder>(ById { it.id }) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ForYouCardHolder(parent)

	override fun onBindViewHolder(holder: ForYouCardHolder, position: Int) {
		val event = getItem(position)
		if (event.id == ON_BOARDING_CARD_ID) return holder.showOnBoarding(onBoardingListener)
		val context = holder.itemView.context
		// The button reads the leave label for an event the user attends and the join label
		// otherwise, based on the attended flag.
		holder.show(event.title, event.landscapeImageUrl, context.getString(if (event.attended) R.string.home_event_leave else R.string.home_event_join))
		holder.itemView.setOnClickListener { listener.onEventClicked(event) }
		// isSuccess tells whether the user is attending now, so the listener switches it.
		holder.action?.setOnClickListener { listener.onEventChanged(event.id, EventItem(event, holder.bindingAdapterPosition), event.attended) }
	}
}
