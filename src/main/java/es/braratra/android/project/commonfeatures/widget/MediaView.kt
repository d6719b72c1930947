/*
 * Shows an image or a looping video in one frame. Both children share a scale type, and they take
 * their width and height from this view's own XML layout attributes. The view registers itself as
 * the VideoView's error listener. On a playback error it retries an .m3u8 URL once as .mp4, and in
 * any other case it drops the video and hides the player.
 */
package es.braratra.android.project.commonfeatures.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import com.inditex.oyshotwu.R
import es.braratra.android.project.commonfeatures.helpers.CommonFeaturesHelpers
import es.braratra.android.project.commonfeatures.helpers.ExoPlayerController
import styleable.StyleableAttributes

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0),
    ExoPlayerController.ErrorListener {

    private var videoUrl: String? = null

    private val imageView: ImageView?
    private val videoView: VideoView?

    init {
        inflate(context, R.layout.view__media, this)

        imageView = findViewById(R.id.media__img)
        videoView = findViewById(R.id.media__video)

        if (attrs != null) {
            val a = getContext().obtainStyledAttributes(attrs, StyleableAttributes.MediaView)
            // A non-negative value picks the ScaleType with that ordinal, and -1 (attribute
            // absent) keeps the defaults; a value past the last ordinal makes first throw
            // NoSuchElementException.
            val type = a.getInt(0, -1)
            if (type >= 0) {
                setMediaScaleType(ScaleType.values().first {
                    it.ordinal == type
                })
            }
            a.recycle()

        }
        // This is skipped in the layout editor; onAttachedToWindow sets the listener again at
        // runtime.
        if (!isInEditMode) {
            videoView?.setListener(this)
        }

        // These are raw attribute strings, and wrap_content reads as "-2". So
        // layout_height="wrap_content" gives both children WRAP_CONTENT, while match_parent or any
        // fixed size gives them MATCH_PARENT.
        val layoutWidth = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_width")
        val layoutHeight = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height")
        val height = if ("-2" == layoutHeight) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        val width = if ("-2" == layoutWidth) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        arrayOf(imageView, videoView).forEach {
            it?.layoutParams = LayoutParams(width, height)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        videoView?.setListener(this)
    }

    override fun onError() {
        // The extension is replaced ignoring case. After that the URL ends in .mp4, so a second
        // error takes the else branch, where setVideo(null) releases the player and the video
        // child is hidden.
        if (videoUrl?.endsWith(".m3u8") == true) {
            videoUrl = videoUrl?.replace(".m3u8", ".mp4", true)
            videoView?.setVideo(videoUrl)
        } else {
            visibility = View.VISIBLE
            videoView?.setVideo(null)
            videoView?.visibility = View.GONE
        }
    }

    private fun setMediaScaleType(type: ScaleType) {
        imageView?.scaleType = type
        videoView?.setScaleType(type)
    }

    fun setMediaManager(mediaManager: CommonFeaturesHelpers?) {
        videoView?.setMediaManager(mediaManager)
    }

    companion object {
        val IMAGE_EXTENSIONS = listOf(".jpg", ".png")
        val VIDEO_EXTENSIONS = listOf(".mp4", ".webm", ".m3u8")
    }
}
