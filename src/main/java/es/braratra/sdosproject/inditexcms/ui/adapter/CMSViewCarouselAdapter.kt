/*
 * Backs a RecyclerView with CMSViewBO items, each drawn as a cell with an optional rich-text
 * title, an image and a looping, muted video, plus a trailing "view all" cell when a category id
 * is given. The item count and view type pick the cell kind, onCreateViewHolder inflates it, and
 * onBindViewHolder hands it to bindData, which sets the width from columnSize and then draws.
 * Content cells write the title height into a shared offset that the "view all" cell reads as its
 * label margin, so that margin depends on which content cell was bound last. Each content holder
 * creates its own player lazily and releases it when recycled, when the adapter is detached, or
 * when rebound to an item without video.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter

import android.content.Context
import android.graphics.Outline
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Util
import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDraftJsDataBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSImageBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSViewBO
import es.braratra.sdosproject.inditexcms.entities.bo.MaskStyle
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolderListener
import es.braratra.sdosproject.inditexcms.ui.widget.WrapContentHeightImageView
import es.braratra.sdosproject.inditexcms.util.BitmapUtils
import es.braratra.sdosproject.inditexcms.util.ViewUtils
import es.braratra.sdosproject.inditexcms.util.isSupportedVideo
import es.braratra.sdosproject.inditexcms.util.imagemanager.CMSImageHelper
import es.braratra.sdosproject.inditexcms.util.templates.getTemplates
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSEntityData
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSNoBehaviour
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView
import es.braratra.sdosproject.inditexdrafjsrender.views.RenderHelper
import java.lang.ref.WeakReference
import java.net.URI

/**
 * Each CMSLinkBO this adapter builds starts from linkParams; columnSize is used as a pixel width,
 * and a value of zero or less keeps the width from the layout.
 */
class CMSViewCarouselAdapter(
    views: List<CMSViewBO>,
    val listener: CMSBaseHolderListener? = null,
    val columnSize: Int,
    private val viewAllCategoryId: String?,
    private val linkParams: CMSLinkBOWidgetParams
) :
    RecyclerView.Adapter<CMSViewCarouselAdapter.ViewHolder>() {

    /**
     * Public and mutable, but the adapter itself never notifies the RecyclerView when this list
     * changes.
     */
    val data: MutableList<CMSViewBO> = views.toMutableList()

    /**
     * Starts at 0, so a "view all" cell bound before any content cell gets no bottom margin.
     */
    private var offsetToCenterViewTakingIntoAccountTheImageSize = 0
    override fun getItemCount(): Int {
        // With 5 views and id "123" there are 6 items: positions 0–4 are content and position 5 is
        // "view all"; an empty id counts the same as null.
        return if (viewAllCategoryId.isNullOrEmpty()) data.size else data.size + 1
    }

    // 100: "view all" cell, 200: single-width view, 300: double-width view
    override fun getItemViewType(position: Int): Int {
        // position == data.size is only reached when the extra cell exists; types 200 and 300
        // inflate the same layout and differ only in width.
        return if (position != data.size) {
            if (data[position].isDouble) 300 else 200
        } else 100
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Only holders still attached as children are visited; those already recycled released
        // their players in onViewRecycled.
        for (i in 0 until recyclerView.childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
            if (holder is CmsViewHolder) {
                holder.releaseExoPlayer()
            }
        }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is CmsViewHolder) {
            holder.bindData(data[position])
        } else {
            // The "view all" position equals data.size, so indexing data there would be out of
            // range; it gets null instead.
            holder.bindData(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == 100) {
            ViewAllHolder(LayoutInflater.from(parent.context).inflate(R.layout.cms_row_view_more, parent, false))
        } else {
            CmsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cms_row_view_carousel, parent, false))
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Releasing here frees the player of a holder going back to the pool; the next bind with
        // video creates a new one in drawVideo.
        super.onViewRecycled(holder)
        if (holder is CmsViewHolder) {
            holder.releaseExoPlayer()
        }
    }

    open inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set before any drawing, and loadVideoData reads the video URL from here rather than from
         * a parameter.
         */
        var viewData: CMSViewBO? = null

        open fun bindData(data: CMSViewBO?) {
            this.viewData = data
            if (columnSize > 0) {
                // With columnSize 300 a double item gets 600 px and a single item 300 px; the
                // "view all" cell, bound with null, gets single width.
                val width = if (data?.isDouble == true) columnSize * 2 else columnSize
                itemView.layoutParams.width = width
            }
        }
    }

    inner class ViewAllHolder(itemView: View) : ViewHolder(itemView) {
        private val container = itemView.findViewById<View>(R.id.cms_item__container__parent)
        private val seeAllTextView = itemView.findViewById<View>(R.id.cms_row__label__see_all)
        private fun getLinkToExpandCategory(): CMSLinkBO {
            // A new link is built on every click, pointing at the view-all category as a menu
            // link.
            return CMSLinkBO(linkParams).apply {
                categoryId = viewAllCategoryId
                type = "menuLink"
            }
        }

        private fun setupClick() {
            if (!viewAllCategoryId.isNullOrEmpty()) {
                // When the id is null or empty no listener is set here.
                container?.setOnClickListener {
                    val linkToExpandCategory = getLinkToExpandCategory()
                    listener?.onCMSItemClick(linkToExpandCategory, null, "IMAGE")
                }
            }
        }

        private fun setupOffset() {
            // Raises the label by the title height recorded by the most recently bound content
            // cell.
            seeAllTextView?.layoutParams = (seeAllTextView?.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = offsetToCenterViewTakingIntoAccountTheImageSize
            }
        }

        override fun bindData(data: CMSViewBO?) {
            // super runs first so the width is applied before the margin and click are set.
            super.bindData(data)
            setupOffset()
            setupClick()
        }
    }

    inner class CmsViewHolder(itemView: View) : ViewHolder(itemView), RenderHelper.DraftJsListener {
        private val container = itemView.findViewById<View>(R.id.cms_item__container__parent)
        private val title = itemView.findViewById<DraftjsView>(R.id.cms_row__label__text_widget)
        private val imageView = itemView.findViewById<WrapContentHeightImageView>(R.id.cms_item__image__view)
        private val playerView = itemView.findViewById<PlayerView>(R.id.cms_row__container__texture_view)
        /**
         * One listener instance per holder, so the same object that loadVideoData adds is the one
         * releaseExoPlayer removes.
         */
        private val exoPlayerEventListener by lazy { ExoPlayerEventListener(imageView) }
        private val roundedOutlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The oval fills the view's bounds, so a 200×200 view is clipped to a circle of
                // radius 100.
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        /**
         * Null whenever no video is loaded; drawVideo creates it and releaseExoPlayer clears it.
         */
        private var exoPlayer: ExoPlayer? = null
        private fun createPlayer(context: Context): ExoPlayer {
            return ExoPlayer.Builder(context)
                .setTrackSelector(DefaultTrackSelector(context))
                .build()
                .apply {
                    // Playback starts as soon as prepare() completes and the single item loops
                    // forever.
                    playWhenReady = true
                    repeatMode = Player.REPEAT_MODE_ONE
                }
        }

        private fun getImage(data: CMSViewBO): CMSImageBO {
            // The portrait image wins when its path is non-empty; an empty portrait path falls
            // back to data.image.
            return if (data.portraitImage.path.isNullOrEmpty()) {
                data.image
            } else {
                data.portraitImage
            }
        }

        private fun setupClick(data: CMSLinkBO) {
            if (container == null) return

            // Holders are reused, so the listener is cleared explicitly; otherwise a previous
            // item's click would stay attached.
            if (data.type.isNullOrEmpty()) {
                container.setOnClickListener(null)
            } else {
                container.setOnClickListener {
                    listener?.onCMSItemClick(data, null, "IMAGE")
                }
            }
        }

        private fun drawTitle(data: CMSDraftJsDataBO) {
            val content = data.data
            // A blank string such as "  " counts as no content and hides the title.
            val hasContent = !content.isNullOrBlank()
            if (hasContent) {
                title?.setJsonData(
                    content,
                    this,
                    getTemplates(listener, content ?: ""),
                    CMS.baseFontsUri,
                    CMS.baseDefaultRegularFontUri,
                    CMS.baseDefaultBoldFontUri,
                    DJSNoBehaviour(),
                    null,
                    false
                )
            }
            title?.visibility = if (hasContent) View.VISIBLE else View.GONE
        }

        private fun drawImage(data: CMSViewBO) {
            val image = getImage(data)
            val hasImage = image.path.isNullOrEmpty().not()
            if (hasImage) {
                imageView?.setOriginalImageSize(image.width, image.height)
                var path = BitmapUtils.addTimestamp(image.path, image.timestamp)
                // A CIRCLE mask loads the image with a circular crop; any other style uses the
                // default crop.
                val cropType = if (data.maskStyle == MaskStyle.CIRCLE) CMSImageHelper.Companion.CropType.Circle() else CMSImageHelper.Companion.CropType.Default()

                imageView?.let {
                    CMSImageHelper.loadImage(
                        path,
                        it,
                        CMSImageHelper.Companion.Options(cropType)
                    )
                }
            }
            ViewUtils.setVisible(hasImage, imageView)
        }

        private fun drawVideo(data: CMSViewBO) {
            // Video needs both data.image's path and a video URL; a URL with an empty image path
            // shows no video and releases the player.
            val hasVideoToShow = !data.image.path.isNullOrEmpty() && !data.videoUrl.isNullOrEmpty()
            playerView?.let {
                val isCircle = data.maskStyle == MaskStyle.CIRCLE
                if (isCircle) {
                    playerView?.outlineProvider = roundedOutlineProvider
                }

                // When the mask is not a circle, clipping is turned off, so a provider set by an
                // earlier bind no longer clips.
                playerView?.clipToOutline = isCircle
                if (hasVideoToShow) {
                    // An existing player is reused; each rebind with video calls loadVideoData
                    // again and replaces its media source.
                    if (exoPlayer == null) {
                        exoPlayer = createPlayer(itemView.context)
                    }

                    playerView?.let { texture ->
                        texture.useController = false
                        texture.player = exoPlayer
                        loadVideoData(exoPlayer)
                    }
                } else {
                    releaseExoPlayer()
                }
            }

            ViewUtils.setVisible(hasVideoToShow, playerView)
        }

        private fun loadVideoData(player: ExoPlayer?) {
            player?.apply {
                // Relies on bindData having stored viewData before drawVideo runs.
                val videoUrl = viewData?.videoUrl ?: ""

                if (isSupportedVideo(videoUrl)) {
                    var url = videoUrl

                    // Relative video paths are resolved against the static video base URL
                    val baseUrl = CMS.staticSchemeVideoRelativeUrl
                    if ((Uri.parse(videoUrl).isAbsolute.not()) && (baseUrl.isNotEmpty())) {
                        // This is plain string concatenation: a relative path such as clip.mp4
                        // gets no separator added, so the base must end with any needed slash.
                        url = baseUrl + videoUrl
                    }
                    val httpDs = DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(itemView.context, "CMS"))

                    // Reads are served from the CMS video cache, and misses fall through to the
                    // HTTP source.
                    val cacheDataSourceFactory = CacheDataSource.Factory().apply {
                        setUpstreamDataSourceFactory(httpDs)
                        setCache(CMS.getVideoCache(itemView.context))
                    }

                    // Progressive media with the default extractors, DRM and 1 MiB load checks.
                    val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory, DefaultExtractorsFactory())
                        .createMediaSource(MediaItem.fromUri(Uri.parse(url)))

                    // The listener is attached before prepare() so the change to the ready state
                    // is seen; volume 0 mutes the video.
                    addListener(exoPlayerEventListener)
                    setMediaSource(mediaSource)
                    prepare()
                    volume = 0f
                }

            }
        }

        fun releaseExoPlayer() {
            // Stop, clear, detach the listener, then release; nulling the field makes drawVideo
            // build a new player, and a second call does nothing.
            exoPlayer?.apply {
                stop()
                clearMediaItems()
                removeListener(exoPlayerEventListener)
                release()
                exoPlayer = null
            }
        }

        override fun bindData(data: CMSViewBO?) {
            // super must run first because it sets viewData, which loadVideoData reads.
            super.bindData(data)
            data?.let {
                drawTitle(it.text)
                drawImage(it)
                drawVideo(it)
                setupClick(it.link)
            }
            title?.let {
                // Taken from the title even when it is GONE; a null item still updates this shared
                // value.
                offsetToCenterViewTakingIntoAccountTheImageSize = it.approximateHeight
            }
        }

        override fun onDraftJsClick(data: DJSEntityData?) {
            // Entity taps become external links carrying the entity's src and navigation flag,
            // reported with source "TEXT"; null data is ignored.
            data?.let { it ->
                CMSLinkBO(linkParams).apply {
                    type = "externalLink"
                    isHasNavigation = it.isHasNavigation
                    url = it.src
                }.also { listener?.onCMSItemClick(it, null, "TEXT") }
            }
        }

        inner class ExoPlayerEventListener(imageView: View?) : Player.Listener {
            /**
             * The image view is held weakly, so this listener alone does not keep it reachable.
             */
            private val imageViewWR = WeakReference(imageView)
            override fun onPlaybackStateChanged(playbackState: Int) {
            }

            // Hides the image once the player is ready (state 3)
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == 3) {
                    // INVISIBLE rather than GONE keeps the image's space, so the cell height stays
                    // the same while the video covers it.
                    imageViewWR.get()?.visibility = View.INVISIBLE
                }
            }
        }
    }
}
