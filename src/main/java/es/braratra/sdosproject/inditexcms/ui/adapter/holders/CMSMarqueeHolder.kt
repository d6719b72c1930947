/*
 * Shows a CMS marquee: the child widgets sit in a horizontal RecyclerView that the user cannot
 * drag, and a handler loop keeps smooth-scrolling it to ever higher positions. Binding builds a
 * new slice adapter and layout manager, attaches them, and only then starts the loop. Scroll
 * direction and speed come from the marquee widget's settings.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.content.Context
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetMarqueeBO
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSSliceMarqueeAdapter

class CMSMarqueeHolder(parent: ViewGroup, listener: CMSBaseHolderListener?) :
        CMSBaseHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.row_cms_widget_slice_marquee, parent, false), listener) {

    private var adapterMarquee: CMSSliceMarqueeAdapter? = null
    private val mainContainer: ViewGroup?
    private val recyclerview : RecyclerView?
    private val handler = Handler()

    init {
        mainContainer = itemView.findViewById(R.id.marquee__constraint__container)
        recyclerview = itemView.findViewById(R.id.marquee__recyclerview)
    }

    override fun getViewToApplyShadowWidget(): ViewGroup? {
        return mainContainer
    }

    override fun getViewToApplyDrawBorderWidget(): ViewGroup? {
        return mainContainer
    }

    override fun getViewToApplyBackgroundWidget(): ViewGroup? {
        return mainContainer
    }

    override fun getViewToApplyMarginsWidget(): ViewGroup? {
        return mainContainer
    }

    override fun getViewToApplyPaddingWidget(): ViewGroup? {
        return mainContainer
    }

    override fun bindWidget(widgetBO: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {

        (widgetBO as? CMSWidgetMarqueeBO)?.let { widgetBO ->
            (mainContainer)?.let {
                    // A new adapter is created on every bind, replacing the previous one.
                    this.adapterMarquee = CMSSliceMarqueeAdapter(listener)

                // A RIGHT swipe direction lays the items out reversed, so scrolling to higher
                // positions moves the content the other way.
                val reverse = widgetBO.swipeDirectionType == CMSWidgetMarqueeBO.SwipeDirectionType.RIGHT

                val linearlayout = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, reverse) {

                    // Reporting no horizontal scroll keeps the RecyclerView from moving on user
                    // drags.
                    override fun canScrollHorizontally(): Boolean {
                        return false
                    }

                    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
                        val smoothScroller = object : LinearSmoothScroller(context) {

                            private val SPEED = widgetBO.speed * 1000f

                            // The scroller uses the result as milliseconds per pixel, so a larger
                            // speed value scrolls more slowly. For example, speed 2 at 480 dpi
                            // gives 2000 / 480, about 4.2 ms per pixel.
                            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                                return SPEED / displayMetrics.densityDpi
                            }
                        }
                        smoothScroller.targetPosition = position
                        startSmoothScroll(smoothScroller)
                    }
                }

                adapterMarquee?.let { marqueeAdapter ->
                    marqueeAdapter.submitList(widgetBO.childrenWidgets)
                    recyclerview?.let { recyclerView ->
                        recyclerView.adapter = marqueeAdapter
                        recyclerView.layoutManager = linearlayout
                    }

                    autoScroll()
                }
            }
        }
    }

    /**
     * Each call stops any earlier loop and starts a new one with its own counter. The counter starts at 1 on the first
     * run and grows by one per run. Each run reposts itself with no delay.
     */
    fun autoScroll() {

        // Passing null clears every callback and message on this handler, including those posted
        // by earlier binds.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(object : Runnable {
            var count: Int = 0
            override fun run() {
                recyclerview?.smoothScrollToPosition(++count)
                handler.postDelayed(this, 0)
            }
        }, 0)
    }
}
