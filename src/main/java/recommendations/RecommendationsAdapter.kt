package recommendations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.video.VideoSummaryBo
import imageloader.loadImage
import imageoptions.ImageLoadOptions
import session.SessionDataSource

/** What the player's recommendations ask of the screen: a length as text, and the class chosen. */
interface RecommendationListener {
    /** The text of a length in milliseconds. */
    fun onItemClicked(duration: Long): String

    fun onVideoSelected(videoSummaryBo: VideoSummaryBo)
}

/** The classes the player offers on pause and at the end: picture, title and length; a tap plays one. */
class RecommendationsAdapter(
    private val listener: RecommendationListener,
    private val sessionDataSource: SessionDataSource,
) : ListAdapter<VideoSummaryBo, RecommendationsAdapter.RecommendationViewHolder>(VideoDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationViewHolder =
        RecommendationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item__video_recommendation, parent, false)
        )

    override fun onBindViewHolder(holder: RecommendationViewHolder, position: Int) {
        val video = getItem(position)
        // Tablets show the landscape picture, phones the square one.
        val image = if (sessionDataSource.isTablet()) video.landscapeImageUrl else video.squareImageUrl
        holder.image.loadImage(image, ImageLoadOptions())
        holder.title.text = video.title
        // The summary's length is in seconds.
        holder.duration.text = listener.onItemClicked(video.duration * 1000L)
        holder.itemView.setOnClickListener { listener.onVideoSelected(video) }
    }

    class RecommendationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.video_recommendation__img__video)
        val title: TextView = view.findViewById(R.id.video_recommendation__label__title)
        val duration: TextView = view.findViewById(R.id.video_recommendation__label__duration)
    }

    private object VideoDiff : DiffUtil.ItemCallback<VideoSummaryBo>() {
        override fun areItemsTheSame(oldItem: VideoSummaryBo, newItem: VideoSummaryBo) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: VideoSummaryBo, newItem: VideoSummaryBo) = oldItem == newItem
    }
}
