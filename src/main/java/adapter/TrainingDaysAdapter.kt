/*
 * Lays out a workout or challenge day by day from a prepared DayListItem list: headers, single
 * class rows, or per-day grids on tablets. getItemViewType maps each item to one of three view
 * types, and onBindViewHolder fills them. Header and class rows come from inflated layouts, while
 * a grid is a vertical LinearLayout built in code whose child rows are rebuilt on each bind. Class
 * rows of both kinds go through bindVideo, which also checks the session before showing the
 * playlist button.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.video.WatchedVideoSummaryBo
import imageloader.ImageLoader
import session.SessionDataSource
import summary.WorkoutSummary

/** Taps on the days list of the classes tab. */
interface TrainingListener {
	fun onWatchedVideoClick(video: WatchedVideoSummaryBo)
	fun onItemClick(workoutSummary: WorkoutSummary)
	fun onAddToPlaylistClick(workoutSummary: WorkoutSummary)
	fun onPlayClick(workoutSummary: WorkoutSummary)
	fun onViewAllClick()
	fun onFavoriteClick(itemId: String)
	fun onDownloadClick(id: String)
}

/** A row of the classes tab: a day's header, one class, or (on tablets) the day's classes together. */
sealed class DayListItem {
	data class Header(
		val title: String,
		val description: String?,
		val availableLabel: String?,
		val isUnavailable: Boolean,
		val isBlocked: Boolean,
	) : DayListItem()

	data class Video(val summary: WorkoutSummary, val isPlaylistButtonVisible: Boolean) : DayListItem()

	data class VideoGrid(val summaries: List<WorkoutSummary>, val isPlaylistButtonVisible: Boolean) : DayListItem()
}

/**
 * The days of a workout or challenge with their classes: a class row plays it (or tells it is
 * locked), its playlist button (a signed-in user's, where the tab shows it) opens the playlist sheet.
 */
class TrainingDaysAdapter(
	private val listener: TrainingListener,
	private val sessionDataSource: SessionDataSource,
	val isTablet: Boolean,
) : ListAdapter<DayListItem, RecyclerView.ViewHolder>(DIFF) {

	override fun getItemViewType(position: Int) = when (getItem(position)) {
		is DayListItem.Header -> HEADER
		is DayListItem.Video -> VIDEO
		is DayListItem.VideoGrid -> GRID
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val view = when (viewType) {
			HEADER -> inflater.inflate(R.layout.row__sport_classes_header, parent, false)
			VIDEO -> inflater.inflate(R.layout.row__sport_class, parent, false)
			else -> LinearLayout(parent.context).apply {
				orientation = LinearLayout.VERTICAL
				// The grid container is created in code rather than inflated against the parent,
				// so it needs explicit RecyclerView layout params to fill the width.
				layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			}
		}
		// There is no holder subclass, so every bind looks its views up again from itemView.
		return object : RecyclerView.ViewHolder(view) {}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (val item = getItem(position)) {
			is DayListItem.Header -> (holder.itemView as TextView).apply {
				// A null description or available label is left out, so the header shows one to
				// three lines.
				text = listOfNotNull(item.title, item.description, item.availableLabel).joinToString("\n")
				// A blocked or unavailable day is dimmed to half opacity.
				alpha = if (item.isBlocked || item.isUnavailable) 0.5f else 1f
			}
			is DayListItem.Video -> bindVideo(holder.itemView, item.summary, item.isPlaylistButtonVisible)
			is DayListItem.VideoGrid -> (holder.itemView as LinearLayout).apply {
				// Old child rows are removed first because a recycled grid holder still holds the
				// rows of the day it showed before.
				removeAllViews()
				item.summaries.forEach { summary ->
					val row = LayoutInflater.from(context).inflate(R.layout.row__sport_class, this, false)
					bindVideo(row, summary, item.isPlaylistButtonVisible)
					addView(row)
				}
			}
		}
	}

	private fun bindVideo(view: View, summary: WorkoutSummary, isPlaylistButtonVisible: Boolean) {
		val context = view.context
		view.findViewById<TextView>(R.id.sport_class_row__label__title).text =
			if (summary.watched) "✓ ${summary.title}" else summary.title
		view.findViewById<TextView>(R.id.sport_class_row__label__details).text =
			listOf(summary.trainer, context.getString(R.string.sport_class_row__minutes, summary.duration / 60), summary.level)
				.filter { it.isNotEmpty() }.joinToString(" · ")
		ImageLoader.loadImage(view.findViewById<ImageView>(R.id.sport_class_row__img__image), summary.imageUrl.ifEmpty { null }, null)
		// A blocked class is only dimmed, and its tap still goes to onPlayClick, so the listener
		// decides what happens for a locked class.
		view.alpha = if (summary.isBlocked) 0.5f else 1f
		view.setOnClickListener { listener.onPlayClick(summary) }
		view.findViewById<TextView>(R.id.sport_class_row__label__playlist).apply {
			// The button needs both the row's flag and a signed-in session; the flag alone shows
			// nothing to a guest.
			visibility = if (isPlaylistButtonVisible && sessionDataSource.isLoggedIn()) View.VISIBLE else View.GONE
			setText(if (summary.playlistIds.isEmpty()) R.string.home_add_to_playlist else R.string.sport_class_row__in_playlist)
			setOnClickListener { listener.onAddToPlaylistClick(summary) }
		}
	}

	private companion object {
		const val HEADER = 0
		const val VIDEO = 1
		const val GRID = 2

		val DIFF = object : DiffUtil.ItemCallback<DayListItem>() {
			// Rows match only when fully equal, so any change to a row, such as a class becoming
			// watched, is handled as removing the old row and inserting a new one rather than
			// rebinding it.
			override fun areItemsTheSame(oldItem: DayListItem, newItem: DayListItem) = oldItem == newItem
			override fun areContentsTheSame(oldItem: DayListItem, newItem: DayListItem) = oldItem == newItem
		}
	}
}
