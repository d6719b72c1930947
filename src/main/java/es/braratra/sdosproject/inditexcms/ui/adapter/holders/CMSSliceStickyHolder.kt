/*
 * Shows a CMS slice sticky widget as a vertical ViewPager2 of slots that advances on its own, with
 * an optional close button and progress bar. bindWidget resets the per-bind state and sets up the
 * bar, the button and the pager. After that, the pager's page-selected callback starts each round:
 * background color fade, height fit, progress bar and slot scroll. When a slot's scroll ends, the
 * holder moves the pager to the next index through the ViewPager2 extension below, whose final
 * setCurrentItem fires the callback again, so the cycle repeats. currentSlotIndex, initialScrollX
 * and isCurrentSlotAnimationFinished are shared across these steps, and onActivityPause and
 * onActivityResume pause or resume the running animators.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSliceStickyBO
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSSliceStickySlotAdapter
import es.braratra.sdosproject.inditexcms.util.LogUtils
import es.braratra.sdosproject.inditexcms.util.ViewUtils

class CMSSliceStickyHolder(parent: ViewGroup, baseListener: CMSBaseHolderListener?) :
    CMSBaseHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_cms_widget_slice_sticky, parent, false),
        baseListener
    ) {

    /**
     * These views are nullable because findViewById returns null when the layout lacks the id, so
     * every use checks for null first.
     */
    private val mainContainer: ViewGroup? = itemView.findViewById(R.id.widget_slice_sticky__main_container)
    private val verticalPager: ViewPager2? = itemView.findViewById(R.id.widget_slice_sticky__vertical_pager)
    private val closeButton: ImageView? = itemView.findViewById(R.id.widget_slice_sticky__close_button)
    private val progressBar: View? = itemView.findViewById(R.id.widget_slice_sticky__progress_bar)
    /**
     * Index of the slot being shown or animated; bindWidget sets it to 0 and animateSlot advances
     * it modulo the child count.
     */
    private var currentSlotIndex = 0
    private var currentSlotViewHolder: CMSSliceStickySlotHolder? = null
    private var progressBarAnimatorSet: AnimatorSet? = null
    /**
     * Holds the pager transition between slots, kept so pauseAnimations and resumeAnimations can
     * reach it mid-move.
     */
    internal var slotChangeValueAnimator: ValueAnimator? = null
    /**
     * ViewPager2's inner RecyclerView, used to find slot views and holders by adapter position.
     */
    private var pagerRecyclerView: RecyclerView? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Read once from the first slot holder that animates and reused for every later slot, until
     * the next bind clears it.
     */
    private var initialScrollX: Int? = null
    /**
     * Stays false while a slot animates, so a page selection during that time does not start a
     * second round.
     */
    private var isCurrentSlotAnimationFinished = true
    /**
     * Length of one slot's scroll and of the progress bar fill; bindWidget may replace it from the
     * widget's value in seconds.
     */
    private var animationDurationTimeMs: Long = 5000

    /**
     * Measures the slot view at exactly its current width with an unbounded height, and replaces
     * the pager's layout params only when that height differs. If the slot is not laid out yet,
     * findViewByPosition returns null and nothing changes.
     */
    private fun adjustPagerHeightToSlot(position: Int) {
        verticalPager?.let { pager ->
            pagerRecyclerView?.layoutManager?.findViewByPosition(position)?.apply slotView@{
                this.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        width,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                if (pager.layoutParams.height != this.measuredHeight) {
                    pager.layoutParams = pager.layoutParams.let { layoutParams ->
                        (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                            height = this@slotView.measuredHeight
                        }
                    }
                }
            }
        }
    }

    private fun animateProgressBar() {
        // Cancelling and resetting scaleX to 1 makes each round fill the bar from the start
        // instead of from where the last one stopped.
        progressBarAnimatorSet?.cancel()
        progressBar?.apply { this.scaleX = 1f }
        val direction = if (mainContainer != null && mainContainer.layoutDirection == View.LAYOUT_DIRECTION_RTL) -1 else 1
        val containerWidth = mainContainer?.measuredWidth?.toFloat() ?: 0f
        // With one value, ofFloat animates from the current scaleX (1) to the container width in
        // pixels. For a 1080 px container the bar scales from 1 to 1080 and moves from 0 to 540
        // px, or to -540 px in right-to-left layouts, over the slot duration.
        val scaleBar = ObjectAnimator.ofFloat(progressBar, View.SCALE_X, containerWidth)
        val translateBar = ObjectAnimator.ofFloat(progressBar, View.TRANSLATION_X, 0f, (containerWidth / 2) * direction)
        progressBarAnimatorSet = AnimatorSet().apply {
            playTogether(scaleBar, translateBar)
            duration = animationDurationTimeMs
        }
        progressBarAnimatorSet?.start()
    }

    /**
     * Runs the scroll of the slot holder at currentIndex; if no holder is bound at that position
     * yet, nothing starts.
     */
    private fun animateSlot(currentIndex: Int, sliceStickyWidget: CMSWidgetSliceStickyBO) {
        (pagerRecyclerView?.findViewHolderForAdapterPosition(currentIndex) as? CMSSliceStickySlotHolder)?.apply slotHolder@{
            currentSlotViewHolder = this
            // The elvis operator keeps the first value read, so all slots share one scroll origin.
            this@CMSSliceStickyHolder.initialScrollX = this@CMSSliceStickyHolder.initialScrollX ?: this.getInitialScrollX()
            this@CMSSliceStickyHolder.initialScrollX?.let { initialScroll ->
                this.resetScroll(initialScroll)
                this.animate(animationDurationTimeMs, initialScroll) {
                    // The round is marked finished before the page changes, so the onPageSelected
                    // fired by that change passes its guard and starts the next round.
                    isCurrentSlotAnimationFinished = true
                    if (sliceStickyWidget.children.size > 1) {
                        // Move on to the next slot, wrapping around to the first one
                        currentSlotIndex++
                        currentSlotIndex %= sliceStickyWidget.children.size
                        // With three children, index 2 becomes 3 % 3 = 0, so the pager scrolls
                        // back to the first slot in 500 ms. Once that ends, a
                        // CMSSliceStickySlotScroller for the finished holder is posted with the
                        // same origin.
                        verticalPager?.apply {
                            this.setCurrentItemWithAnimation(currentSlotIndex, 500, onAnimatorCreated = { animator ->
                                slotChangeValueAnimator = animator
                            }, onAnimationEnd = {
                                itemView.post(CMSSliceStickySlotScroller(this@slotHolder, initialScroll))
                            })
                        }
                    } else if (sliceStickyWidget.showInOneLine) {
                        // A single one-line slot smooths back to its origin and restarts directly,
                        // because no page change will call onPageSelected.
                        this.smoothResetScroll(initialScroll)
                        startAnimations(currentIndex, sliceStickyWidget)
                    }
                }

            }
        }
    }

    private fun pauseAnimations() {
        // Each animator stops where it stands, and resumeAnimations carries on from that point.
        currentSlotViewHolder?.pauseAnimation()
        progressBarAnimatorSet?.pause()
        slotChangeValueAnimator?.pause()
    }

    private fun resumeAnimations() {
        currentSlotViewHolder?.resumeAnimation()
        progressBarAnimatorSet?.resume()
        slotChangeValueAnimator?.resume()
    }

    private fun setSlotBackgroundColor(context: Context, sliceStickyWidget: CMSWidgetSliceStickyBO) {
        try {
            // Fades the container over 500 ms from its present ColorDrawable color, or from
            // transparent when the background is not a ColorDrawable, to the color listed for
            // currentSlotIndex.
            sliceStickyWidget.slotBackgroundColors?.get(currentSlotIndex)?.backgroundColor?.let { backgroundColor ->
                val backgroundColorDrawable = (mainContainer?.background as? ColorDrawable)
                val colorFrom: Int = backgroundColorDrawable?.color ?: Color.TRANSPARENT
                val colorTo: Int = Color.parseColor(backgroundColor)
                val animation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
                animation?.apply {
                    duration = 500
                    addUpdateListener { animator ->
                        mainContainer?.setBackgroundColor(animator.animatedValue as Int)
                    }
                }?.start()
            }
        } catch (e: Exception) {
            // A missing index or a string that Color.parseColor rejects lands here, and the
            // default slot color is set at once without a fade.
            mainContainer?.setBackgroundColor(ContextCompat.getColor(context, R.color.cms_slice_sticky_default_slot_color))
            LogUtils.log(e)
        }
    }

    private fun setUpCloseButton(sliceStickyWidget: CMSWidgetSliceStickyBO) {
        closeButton?.apply {
            // Visibility follows flexStyle. An invalid tint string is logged and the existing tint
            // is kept.
            this.isVisible = sliceStickyWidget.flexStyle.showCloseButton
            if (this.isVisible) {
                try {
                    sliceStickyWidget.closeButton?.color?.let { colorFromString ->
                        imageTintList = ColorStateList.valueOf(Color.parseColor(colorFromString))
                    }
                } catch (e: Exception) {
                    LogUtils.log(e)
                }
                // A click hides the button and tells the listener that the user closed this
                // widget.
                setOnClickListener {
                    ViewUtils.setVisible(false, it)
                    listener?.onCloseSectionByUser(sliceStickyWidget, this.context)
                }
                // Without alignment, the button's bottom constraint is removed by cloning the
                // container's constraints, clearing that one and applying the set back.
                if (!sliceStickyWidget.flexStyle.alignCloseButton) {
                    (mainContainer as? ConstraintLayout)?.apply layout@{
                        ConstraintSet().apply {
                            clone(this@layout)
                            clear(R.id.widget_slice_sticky__close_button, ConstraintSet.BOTTOM)
                        }.applyTo(this)
                    }
                }
            }
        }
    }

    private fun setUpProgressBar(sliceStickyWidget: CMSWidgetSliceStickyBO) {
        progressBar?.apply {
            // The bar shows only with the flag set and at least two slots, since a single slot
            // never changes page. A bad color string is logged and the bar's color is left as it
            // was.
            this.isVisible = sliceStickyWidget.progressBarEnabled && sliceStickyWidget.children.size > 1
            if (this.isVisible) {
                try {
                    sliceStickyWidget.progressBarStyles?.color?.let { colorProgressBar ->
                        this.setBackgroundColor(Color.parseColor(colorProgressBar))
                    }
                } catch (e: Exception) {
                    LogUtils.log(e)
                }
            }
        }
    }

    private fun setupVerticalPager(context: Context, sliceStickyWidget: CMSWidgetSliceStickyBO, adapter: CMSHomeDataAdapter?) {
        verticalPager?.apply {
            // ViewPager2 keeps its pages in a RecyclerView that is its first child.
            pagerRecyclerView = verticalPager.getChildAt(0) as? RecyclerView
            // Each bind builds a new slot adapter and submits the widget's children.
            this.adapter = CMSSliceStickySlotAdapter(sliceStickyWidget, context, adapter, this@CMSSliceStickyHolder, 0, listener).apply {
                submitList(sliceStickyWidget.children)
            }
            // The callback of an earlier bind is taken off, so only this widget's one reacts.
            pageChangeCallback?.let { unregisterOnPageChangeCallback(it) }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Only the expected slot starts a round, and only after the previous round
                    // finished. A swipe to another page, or a selection while a slot animates,
                    // starts nothing.
                    if (position == currentSlotIndex && isCurrentSlotAnimationFinished) {
                        isCurrentSlotAnimationFinished = false
                        setSlotBackgroundColor(context, sliceStickyWidget)
                        adjustPagerHeightToSlot(position)
                        startAnimations(position, sliceStickyWidget)
                    }
                }
            }.also { pageChangeCallback = it })
        }
    }

    private fun startAnimations(currentIndex: Int, sliceStickyWidget: CMSWidgetSliceStickyBO) {
        // The bar runs only when setUpProgressBar made it visible. The slot scroll needs several
        // slots or a single one shown in one line.
        if (progressBar?.isVisible == true) {
            animateProgressBar()
        }
        if (sliceStickyWidget.showInOneLine || sliceStickyWidget.children.size > 1) {
            animateSlot(currentIndex, sliceStickyWidget)
        }
    }

    override fun bindWidget(widget: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {
        (widget as? CMSWidgetSliceStickyBO)?.apply sliceSticky@{
            // The value is taken as seconds: 3 gives 3000 ms.
            this.animationTimeMobile?.let { animationDurationTimeMs = it.toInt() * 1000L }
            // A rebound holder starts again from the first slot, with a new scroll origin.
            currentSlotIndex = 0
            initialScrollX = null
            isCurrentSlotAnimationFinished = true
            // Makes the widget's background style take the first slot's color.
            this.styles?.apply { this.backgroundColor = this@sliceSticky.slotBackgroundColors?.firstOrNull()?.backgroundColor }
            setUpProgressBar(this)
            setUpCloseButton(this)
            setupVerticalPager(context, this, adapter)
            // Posting delays showing the container until after the pending layout pass.
            mainContainer?.post {
                mainContainer.isVisible = true
            }
        }
    }

    /**
     * All base-class styling hooks target the same container view.
     */
    override fun getViewToApplyShadowWidget() = mainContainer

    override fun getViewToApplyMarginsWidget() = mainContainer

    override fun getViewToApplyDrawBorderWidget() = mainContainer

    override fun getViewToApplyPaddingWidget() = mainContainer

    override fun getViewToApplyBackgroundWidget() = mainContainer

    override fun onActivityPause() {
        super.onActivityPause()
        pauseAnimations()
    }

    override fun onActivityResume() {
        super.onActivityResume()
        resumeAnimations()
    }

}

private const val DEFAULT_ANIMATION_DURATION_MS = 5000L
private const val SLOT_CHANGE_ANIMATION_DURATION_MS = 500L

/**
 * animates a transition to an item of the ViewPager2
 *
 * @param index provide index to animate
 * @param duration should provide the total animation duration
 * @param interpolator provide a TimeInterpolator to custom the duration curve
 * @param pageHeight should provide the full item height, defaults to the pager height minus its vertical padding
 * @param onAnimatorCreated provide you the ValueAnimator to configure what do you need
 * @param onAnimationEnd will be executed after the animation ends
 */
private inline fun ViewPager2.setCurrentItemWithAnimation(
        index: Int,
        duration: Long,
        interpolator: TimeInterpolator = PathInterpolator(0.8f, 0f, 0.35f, 1f),
        pageHeight: Int = height - paddingTop - paddingBottom,
        crossinline onAnimatorCreated: (ValueAnimator) -> Unit = {},
        crossinline onAnimationEnd: () -> Unit
) {

    // Pixels to scroll are the page height times the number of pages between the current and
    // target items. With 600 px pages, going from page 2 to page 0 gives -1200, which scrolls up.
    val pxToDrag: Int = pageHeight * (index - currentItem)
    val animator = ValueAnimator.ofInt(0, pxToDrag).apply {
        // This runs before the interpolator and duration are set, so those two always override
        // what onAnimatorCreated sets.
        onAnimatorCreated(this)
        this.interpolator = interpolator
        this.duration = duration
    }

    // Each frame scrolls only by the difference from the last applied value, so the frames add up
    // to exactly pxToDrag.
    var previousValue = 0
    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue
        if (currentValue !is Int) return@addUpdateListener
        val currentPxToDrag: Int = (currentValue - previousValue)
        (getChildAt(0) as? RecyclerView)?.scrollBy(0, currentPxToDrag)
        previousValue = currentValue
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            onAnimationEnd()
            // After the manual drag, setCurrentItem brings the pager's own state to the target
            // page and fires onPageSelected. Android also calls onAnimationEnd after a cancel, so
            // a cancelled drag still snaps to index.
            setCurrentItem(index, true)
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    })
    animator.start()

}
