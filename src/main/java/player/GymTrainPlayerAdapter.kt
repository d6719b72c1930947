/*
 * Binds one video per page and keeps track of which holder shows which position. This lets
 * favourite changes reach the bound pages and lets recycled pages give up their player.
 * updateElements replaces the list without notifying the adapter.
 */
package player

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.flashTrainings.ui.player.view.PlayerPageListener
import listener.VideoEventListener
import media.MediaManager

/** The flash player's pages, one video each; [holders] keeps the bound page of each index. */
class GymTrainPlayerAdapter(
	private val listener: VideoEventListener,
	private val pages: PlayerPageListener,
	private val mediaManager: MediaManager,
) : RecyclerView.Adapter<GymTrainPlayerViewHolder>() {

	private var elements: List<VideoSummaryBo> = emptyList()
	val holders = HashMap<Int, GymTrainPlayerViewHolder>()

	override fun getItemCount() = elements.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GymTrainPlayerViewHolder(
		LayoutInflater.from(parent.context).inflate(R.layout.item_gym_train_player_page, parent, false), listener, pages, mediaManager
	)

	override fun onBindViewHolder(holder: GymTrainPlayerViewHolder, position: Int) {
		// A reused holder may still be listed under its old position, so it is removed first to
		// keep one entry per holder.
		holders.entries.removeAll { it.value === holder }
		holders[position] = holder
		holder.bind(elements[position], position)
	}

	override fun onViewRecycled(holder: GymTrainPlayerViewHolder) {
		// A holder missing from the map has nothing to release.
		val position = holders.entries.firstOrNull { it.value === holder }?.key ?: return
		holder.release(position)
		holders.remove(position)
	}

	/** The pages' videos; the screen refreshes the pager after. */
	fun updateElements(videos: List<VideoSummaryBo>) {
		elements = videos
	}

	/** Marks [video]'s page as favourite or not. */
	fun handleHeadersChange(isFavorite: Boolean, video: VideoSummaryBo) {
		// Matches by id, so every bound page of that video changes. Unbound pages pick up their
		// mark from playlistIds when they are next bound.
		holders.values.filter { it.video?.id == video.id }.forEach { it.setFavorite(isFavorite) }
	}
}
