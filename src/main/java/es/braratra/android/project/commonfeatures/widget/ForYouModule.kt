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
import androidx.recyclerview.widget.RecyclerView
import app.foryou.ForYouClickListener
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.widget.IndiTextView
import listeners.ForYouListener
import styleable.StyleableAttributes
import ui.decoration.SpacingItemDecoration

class ForYouModule(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private val titleView: TextView?
    val itemList: RecyclerView?

    private val horizontalItemDecoration by lazy {
        SpacingItemDecoration(
            spaceResource = R.dimen.for_you_module_normal_separation,
            initialSpaceResource = R.dimen.for_you_module_initial_separation
        )
    }
    var videosAdapter: VideosAdapter?
        get() = null
        set(value) {}
    var workoutsAdapter: WorkoutsAdapter?
        get() = null
        set(value) {}
    var eventsAdapter: EventsAdapter?
        get() = null
        set(value) {}

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the layout becomes children of this view and the lookups below
        // search those children.
        val view = inflater.inflate(R.layout.widget_portrait_video_module, this, true)
        titleView = view.findViewById(R.id.for_you_module__label__title)

        val showAllView = view.findViewById<IndiTextView>(R.id.for_you_module__label__show_all)
        itemList = view.findViewById(R.id.for_you_module__list__items)
        val clickListener = ForYouClickListener(this)
        // Index 0 of the ForYouModule styleable is the show-all flag. It defaults to false, so the
        // label stays GONE unless the attribute is set.
        val a: TypedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.ForYouModule)
        val showShowAll = a.getBoolean(0, false)
        showAllView?.visibility = if (showShowAll) View.VISIBLE else View.GONE
        // The TypedArray is recycled right after its only read, before the click listener is
        // attached.
        a.recycle()
        showAllView?.setOnClickListener(clickListener)
        // The list does not take part in nested scrolling with a scrolling parent.
        itemList?.isNestedScrollingEnabled = false
    }

    fun setTitle(title: String) {
        titleView?.text = title
    }

    fun setViewHolderId(id: Int) {
    }

    fun setSportId(sportId: String) {
    }

    fun setListener(listener: ForYouListener) {
    }

    companion object {
        private const val DEFAULT_ID = 0
    }
}
