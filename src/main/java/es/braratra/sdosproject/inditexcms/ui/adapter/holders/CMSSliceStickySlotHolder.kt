/*
 * Builds one slot of a sticky slice by creating a holder for one child widget through the CMS
 * holder factory, then measures after layout whether the child is wider than its horizontal scroll
 * host. If the child fits, or one-line mode is off, it goes into the static container and the
 * scroll host is hidden. Otherwise it stays in the scrolling container and overflowWidth records
 * the excess. The animate method reads overflowWidth inside a posted block, so it only sees the
 * measured value if the block posted by bind ran first. The animator it starts is kept so that
 * pauseAnimation and resumeAnimation can act on it.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView

import androidx.recyclerview.widget.RecyclerView

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetFlexBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSliceStickyBO
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.util.ViewUtils

internal class CMSSliceStickySlotHolder(
    itemView: View,
    private val listener: CMSBaseHolderListener?
) : RecyclerView.ViewHolder(itemView) {

    private val nonScrollingSlotContainer: ViewGroup? = itemView.findViewById(R.id.slice_sticky_slot__container)

    private val scrollViewHostContainer: HorizontalScrollView? = itemView.findViewById(
        R.id.slice_sticky_horizontal_scrollview_host__container
    )

    private val scrollingSlotContainer: ViewGroup? = itemView.findViewById(
        R.id.slice_sticky_scrolling_slot__container
    )

    /**
     * Starts as the scrolling container; for a flex child in one-line mode, bind swaps it to that
     * holder's padding view, which then becomes the view whose width is measured.
     */
    private var slotScrollableContainerView: View? = scrollingSlotContainer

    /**
     * Pixels by which the slot exceeds the scroll host, for example 300 for a 900-px slot in a
     * 600-px host; it stays 0 until the measurement posted by bind has run.
     */
    private var overflowWidth = 0

    /**
     * Pause before the scroll starts and after it ends; animate may lower it to 250 for the rest
     * of this holder's life.
     */
    internal var scrollInitialAndFinalPauseMs = 1000L

    private var currentScrollAnimator: ObjectAnimator? = null

    private fun createAndBindChildWidgetViewHolder(
            parent: ViewGroup,
            child: CMSWidgetBO,
            showInOneLine: Boolean,
            context: Context,
            cmsHomeAdapter: CMSHomeDataAdapter?,
            parentWidgetHolder: CMSBaseHolder?,
            columnWidth: Int
    ): CMSBaseHolder? = CMS.holderFactory
        .let {
            // The factory picks the holder from the child's view type; a result that is not a
            // CMSBaseHolder becomes null, so callers add no view.
            it.getViewHolder(parent, it.getItemViewType(child), listener, showInOneLine)
        }
        .let { holder ->
            if (holder !is CMSBaseHolder) return@let null
            holder.bindViewHolder(child, context, cmsHomeAdapter, parentWidgetHolder, columnWidth)
            return@let holder
        }

    /**
     * Used only when a flex child is rebuilt into the static container, so that its margin and
     * padding views span the full width again.
     */
    private fun restoreFlexBehaviour(holder: CMSFlexBoxHolder) {
        // child flex should not have wrap, so resize text ones if they exceed limits
        ViewUtils.setViewWidth(holder.itemView.findViewById<View>(R.id.cms_row__label__text_widget), 0)

        // width 100%
        ViewUtils.setViewWidth(holder.viewToApplyMarginsWidget, ViewGroup.LayoutParams.MATCH_PARENT)
        ViewUtils.setViewWidth(holder.viewToApplyPaddingWidget, ViewGroup.LayoutParams.MATCH_PARENT)

    }
    
    fun bind(
            widget: CMSWidgetSliceStickyBO,
            index: Int,
            context: Context,
            cmsHomeAdapter: CMSHomeDataAdapter?,
            parentWidgetHolder: CMSBaseHolder?,
            columnWidth: Int
    ) {
        this.scrollingSlotContainer?.let { container ->

            val child = widget.children[index]
            if (child is CMSWidgetFlexBO) {
                // Clearing the width changes the shared child model itself, so the change stays in
                // effect when the slot is bound again.
                child.flexStyle.setWidth(null)
            }

            createAndBindChildWidgetViewHolder(
                    container,
                    child,
                    widget.showInOneLine,
                    context,
                    cmsHomeAdapter,
                    parentWidgetHolder,
                    columnWidth
            )?.let {
                // Without one-line mode there is nothing to scroll, so the host is hidden and the
                // child is placed in the static container.
                if (!widget.showInOneLine) {
                    this.scrollViewHostContainer?.visibility = View.GONE
                    this.nonScrollingSlotContainer?.addView(it.itemView)
                } else {
                    if (it is CMSFlexBoxHolder) {
                        this.slotScrollableContainerView = it.viewToApplyPaddingWidget
                    }
                    container.addView(it.itemView)
                }
            }

            this.slotScrollableContainerView?.let { v: View ->

                // after being posted we calculate the width of the slot
                v.post {
                    // measuredWidth is only meaningful after layout, which is why this runs inside
                    // post.
                    val width = v.measuredWidth
                    // A missing host counts as width 0, so the overflow then equals the whole slot
                    // width.
                    overflowWidth = width - (scrollViewHostContainer?.measuredWidth ?: 0)

                    // only check autoscrollable slots
                    if (widget.showInOneLine && overflowWidth <= 0) {

                        // not overflow so do not autoscroll to save used resources
                        container.removeAllViews()
                        // The scrolling copy has already been removed, so a fresh holder is
                        // created and bound for the static container instead.
                        scrollViewHostContainer?.visibility = View.GONE

                        createAndBindChildWidgetViewHolder(
                                container,
                                child,
                                widget.showInOneLine,
                                context,
                                cmsHomeAdapter,
                                parentWidgetHolder,
                                columnWidth
                        )?.let {
                            this.nonScrollingSlotContainer?.addView(it.itemView)

                            if (it is CMSFlexBoxHolder) {
                                // not overflow any more so reapply old measures
                                restoreFlexBehaviour(it)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Current horizontal offset of the host, or null when the host is absent; callers can pass it
     * back as initialPosition or to resetScroll.
     */
    fun getInitialScrollX(): Int? = this.scrollViewHostContainer?.scrollX
    fun resetScroll(position: Int) {
        this.scrollViewHostContainer?.scrollTo(position, 0)
    }
    fun smoothResetScroll(position: Int) {
        this.scrollViewHostContainer?.smoothScrollTo(position, 0)
    }

    fun animate(duration: Long, initialPosition: Int, onEnd: () -> Unit) {
        this.scrollViewHostContainer?.post {

            // Scroll time is the duration minus both pauses: 5000 ms with 1000-ms pauses gives
            // 3000 ms. With 1500 ms the difference is negative, so the pause drops to 250 and the
            // scroll takes the full 1500 ms.
            if (overflowWidth > 0) {

                // we have overflow so create an animation

                val animationDuration = (duration - (2 * scrollInitialAndFinalPauseMs))
                    .takeIf { it > 0 } ?: run {
                    /* not enough duration for both pauses, so shorten them and scroll for the whole duration */
                    scrollInitialAndFinalPauseMs = 250L
                    return@run null
                } ?: duration

                (ObjectAnimator.ofInt(
                        this.scrollViewHostContainer,
                        "scrollX",
                        initialPosition + overflowWidth * (if (this.scrollViewHostContainer.layoutDirection == View.LAYOUT_DIRECTION_RTL) -1 else 1)
                ).setDuration(animationDuration)).apply {
                    // The target scrollX is initialPosition plus overflowWidth, negated in RTL:
                    // from 0 with an overflow of 300, the target is 300, or -300 in RTL.
                    startDelay = scrollInitialAndFinalPauseMs

                    start()

                    // set end listener
                    this.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            // onEnd is called only after the trailing pause, so the caller gets
                            // the full pause before continuing.
                            this@CMSSliceStickySlotHolder.scrollViewHostContainer.postDelayed({ onEnd() }, scrollInitialAndFinalPauseMs)
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                    })
                }.let { this.currentScrollAnimator = it }
            } else {
                // we hadn't overflow but we schedule for waiting
                this.scrollViewHostContainer.postDelayed({ onEnd() }, duration)
            }
        }
    }
    /**
     * Pause and resume affect only the most recently started animator and do nothing before
     * animate has created one.
     */
    fun pauseAnimation() {
        this.currentScrollAnimator?.pause()
    }
    fun resumeAnimation() {
        this.currentScrollAnimator?.resume()
    }
}
