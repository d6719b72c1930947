/*
 * Builds a titled horizontal strip of cards whose RecyclerView shows videos, workouts or events.
 * The host must call setListener, and setViewHolderId if it wants a non-default id, before any
 * show call. Each show call asks that ForYouListener for an adapter built with the current view
 * holder id, and does nothing when no listener is set or the factory returns null. The adapter it
 * gets is kept in a public field, attached to the list and fed through ListAdapter.submitList. The
 * constructor uses an XML attribute to decide whether the show-all label appears, and gives that
 * label a ForYouClickListener.
 */
package es.braratra.android.project.commonfeatures.widget

import adapters.EventsAdapter
import adapters.VideosAdapter
import adapters.WorkoutsAdapter
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.foryou.ForYouClickListener
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.data.model.appconfig.VisualizationMode
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import listeners.CommonListener
import listeners.EventListener
import listeners.ForYouListener
import listeners.VideoListener
import listeners.WorkoutListener
import styleable.StyleableAttributes
import ui.decoration.SpacingItemDecoration

class ForYouModule(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    /**
     * Both views come from the layout inflated in init, so they are null if that layout lacks the
     * matching id.
     */
    private val titleView: TextView?
    val itemList: RecyclerView?

    private val horizontalItemDecoration by lazy {
        // Created on first access, which happens once in init when it is added to the list; it is
        // given dimension resource ids, not pixel sizes, as spacing and edgeSpacing.
        SpacingItemDecoration(
            spacing = R.dimen.for_you_module_normal_separation,
            edgeSpacing = R.dimen.for_you_module_initial_separation
        )
    }
    /**
     * Each holds the adapter the listener last returned for that content type, so callers can
     * reach it after a show call; each stays null until its type is shown.
     */
    var videosAdapter: VideosAdapter? = null
    var workoutsAdapter: WorkoutsAdapter? = null
    var eventsAdapter: EventsAdapter? = null

    /** Gives the row its adapters (see setListener). */
    private var listener: ForYouListener? = null
    /**
     * Passed to every adapter factory; it stays 0 unless setViewHolderId runs before the show call
     * that builds the adapter.
     */
    private var viewHolderId = DEFAULT_ID

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.widget_portrait_video_module, this, true)
        titleView = view.findViewById(R.id.for_you_module__label__title)

        val showAllView = view.findViewById<IndiTextView>(R.id.for_you_module__label__show_all)
        itemList = view.findViewById(R.id.for_you_module__list__items)
        val clickListener = ForYouClickListener(this)
        // Index 0 of the styleable is read as the show-all flag, which is false when the attribute
        // is absent; the TypedArray is recycled right after this single read.
        val a: TypedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.ForYouModule)
        val showShowAll = a.getBoolean(0, false)
        showAllView?.visibility = if (showShowAll) View.VISIBLE else View.GONE
        a.recycle()
        showAllView?.setOnClickListener(clickListener)
        // With nested scrolling off, this horizontal list does not pass nested scroll events up to
        // its parent.
        itemList?.isNestedScrollingEnabled = false
        itemList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        itemList?.addItemDecoration(horizontalItemDecoration)
    }

    fun setTitle(title: String) {
        titleView?.text = title
    }

    fun setViewHolderId(id: Int) {
        viewHolderId = id
    }

    fun setSportId(sportId: String) {
    }

    fun setListener(listener: ForYouListener) {
        this.listener = listener
    }

    /** Shows [list] as video cards of the [type] shape; the adapter comes from the listener. */
    fun showVideos(type: VisualizationMode, list: List<VideoSummaryBo>, navigator: VideoListener, actionHandler: CommonListener) {
        val adapter = listener?.createVideosAdapter(viewHolderId, type, navigator, actionHandler) ?: return
        videosAdapter = adapter
        show(adapter, list)
    }

    fun showWorkouts(list: List<WorkoutSummaryBo>, navigator: WorkoutListener, actionHandler: CommonListener) {
        val adapter = listener?.createWorkoutsAdapter(viewHolderId, navigator, actionHandler, viewHolderId) ?: return
        workoutsAdapter = adapter
        show(adapter, list)
    }

    fun showEvents(list: List<EventSummaryBo>, navigator: EventListener, actionHandler: CommonListener) {
        val adapter = listener?.createEventsAdapter(viewHolderId, navigator, actionHandler) ?: return
        eventsAdapter = adapter
        show(adapter, list)
    }

    private fun <T> show(adapter: androidx.recyclerview.widget.ListAdapter<T, *>, list: List<T>) {
        // The check compares identity. When the same adapter instance is already attached it is
        // not set again, so only submitList runs and ListAdapter diffs the new list against the
        // shown one. For example, a second showEvents that gets back the same adapter only updates
        // the items.
        if (itemList?.adapter !== adapter) itemList?.adapter = adapter
        adapter.submitList(list)
    }

    companion object {
        private const val DEFAULT_ID = 0
    }
}
