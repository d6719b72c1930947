/*
 * Turns a list of header and catalogue rows into RecyclerView rows. getItemViewType picks the
 * header or training view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder either sets the header text or hands the summary to TrainingHolder.
 * TrainingHolder is an inner class, so it reads the adapter's session and listener, and whether
 * the playlist button shows is checked again on every bind.
 */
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
import imageloader.ImageLoader
import listener.TrainingListener
import model.SportClassSummary
import session.SessionDataSource

/** A row of a catalogue list: the count header, or one class, program, how-to or challenge. */
sealed class SportClassesItem {
	data class Header(val title: String) : SportClassesItem()
	data class Training(val summary: SportClassSummary) : SportClassesItem()
}

/**
 * The rows of a discipline's tab or of a search result tab: a tap opens the item, its playlist
 * button (for a signed-in user's classes) opens the playlist sheet.
 */
class SportClassesAdapter(
	private val sessionDataSource: SessionDataSource,
	private val listener: TrainingListener,
) : ListAdapter<SportClassesItem, RecyclerView.ViewHolder>(DIFF) {

	override fun getItemViewType(position: Int) = if (getItem(position) is SportClassesItem.Header) HEADER else TRAINING

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		// The header layout's root must be a TextView, because onBindViewHolder casts itemView to
		// one.
		return if (viewType == HEADER) object : RecyclerView.ViewHolder(inflater.inflate(R.layout.row__sport_classes_header, parent, false)) {}
		else TrainingHolder(inflater.inflate(R.layout.row__sport_class, parent, false))
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (val item = getItem(position)) {
			is SportClassesItem.Header -> (holder.itemView as TextView).text = item.title
			is SportClassesItem.Training -> (holder as TrainingHolder).bind(item.summary)
		}
	}

	private inner class TrainingHolder(view: View) : RecyclerView.ViewHolder(view) {
		private val image: ImageView? = view.findViewById(R.id.sport_class_row__img__image)
		private val title: TextView? = view.findViewById(R.id.sport_class_row__label__title)
		private val details: TextView? = view.findViewById(R.id.sport_class_row__label__details)
		private val playlist: TextView? = view.findViewById(R.id.sport_class_row__label__playlist)

		fun bind(summary: SportClassSummary) {
			val context = itemView.context
			title?.text = summary.title
			// A program or challenge (numClasses above zero) shows its session count, and a single
			// class shows duration / 60. Integer division drops the remainder, so 2730 becomes 45.
			val length = if (summary.numClasses > 0) context.resources.getQuantityString(R.plurals.num_sessions, summary.numClasses, summary.numClasses)
			else context.getString(R.string.sport_class_row__minutes, summary.duration / 60)
			// Empty trainer or level strings are filtered out before joining, so no doubled or
			// trailing " · " separators appear.
			details?.text = listOf(summary.trainer, length, summary.level).filter { it.isNotEmpty() }.joinToString(" · ")
			ImageLoader.loadImage(image, summary.imageUrl.ifEmpty { null }, null)
			itemView.setOnClickListener { listener.onTrainingClicked(summary) }
			// Playlists hold classes and how-tos of a signed-in user.
			val canSave = sessionDataSource.isLoggedIn() && summary.numClasses == 0
			// The label text and tap handler are set even when the button is hidden. An empty
			// videos list picks the add label, and a non-empty one picks the in-playlist label.
			playlist?.visibility = if (canSave) View.VISIBLE else View.GONE
			playlist?.setText(if (summary.videos.isEmpty()) R.string.home_add_to_playlist else R.string.sport_class_row__in_playlist)
			playlist?.setOnClickListener { listener.onEditFromPlaylist(summary) }
		}
	}

	private companion object {
		const val HEADER = 0
		const val TRAINING = 1

		val DIFF = object : DiffUtil.ItemCallback<SportClassesItem>() {
			override fun areItemsTheSame(oldItem: SportClassesItem, newItem: SportClassesItem) = when {
				// Trainings match by summary id. Any two headers count as the same row, so a
				// changed count title is rebound in place. A header and a training never match.
				oldItem is SportClassesItem.Training && newItem is SportClassesItem.Training -> oldItem.summary.id == newItem.summary.id
				else -> oldItem is SportClassesItem.Header && newItem is SportClassesItem.Header
			}

			override fun areContentsTheSame(oldItem: SportClassesItem, newItem: SportClassesItem) = oldItem == newItem
		}
	}
}
