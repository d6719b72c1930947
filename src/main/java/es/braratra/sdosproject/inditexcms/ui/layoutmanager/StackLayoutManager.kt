/*
 * Lays out a RecyclerView's items as a vertical stack driven by one fractional offset measured in
 * items, so 2.3 lies between item 2 and item 3. Drags turn pixel deltas into offset changes that
 * are clamped to the first and last item. scrollToPosition and snap instead animate the offset
 * with a ValueAnimator whose listener writes it and requests layout on each frame. Each layout
 * pass lays out a small window of positions around the offset, shifting each one down and raising
 * its elevation by how far it lies past the offset. A drag or a new animation first cancels a
 * running one, so only one source moves the offset at a time.
 */
package es.braratra.sdosproject.inditexcms.ui.layoutmanager

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutParams
import androidx.recyclerview.widget.RecyclerView.Recycler
import androidx.recyclerview.widget.RecyclerView.State
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong

class StackLayoutManager() : RecyclerView.LayoutManager() {

    /**
     * A stack whose drags move [scrollMultiplier] items per item height and whose animated moves
     * take [snapScrollDuration] ms per item when given (150 otherwise).
     */
    constructor(scrollMultiplier: Float, snapScrollDuration: Float?, itemCount: Int) : this() {
        // At 2, dragging one item height moves the offset by two items.
        scrollScale = scrollMultiplier
        // A null, zero or negative duration keeps the default of 150 ms per item.
        snapScrollDuration?.takeIf { it > 0f }?.let { millisPerItem = it }
    }

    /**
     * Reused on every layout pass, first for a child's background padding and then for its shifted
     * frame.
     */
    private val scratchRect = Rect()
    private val scrollBounds = ScrollBounds()
    /**
     * Public because LayoutAnimationUpdater writes the offset on every animation frame.
     */
    val scrollPosition = ScrollPosition()
    /**
     * Holds the latest animation started by scrollToPosition, which cancelAnimation and
     * isSmoothScrolling inspect.
     */
    var animator: ValueAnimator? = null

    // multiplier applied to scroll deltas
    private var scrollScale: Float = 1f

    private var millisPerItem: Float = 150f

    // visible item count
    private val visibleCount: Int = 2

    // the ViewTransformer
    private val elevationTransformer: (Float, View, StackLayoutManager) -> Unit = ElevationTransformer::transform

    // interpolator for the stacking offset
    private val stackInterpolator: TimeInterpolator = Interpolators.dragInterpolator

    private val stopScrollingRunnable by lazy { StopScrollingRunnable(this) }

    /**
     * containerRect is the padded area, itemRect is the centred frame that every child starts
     * from, and decoratedRect holds the template item's bounds with decorations and margins, whose
     * height sets how far stacked items shift.
     */
    private val containerRect = Rect()
    private val itemRect = Rect()
    private val decoratedRect = Rect()
    private var itemHeight = -1

    override fun generateDefaultLayoutParams(): LayoutParams = StackLayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT
    )

    override fun generateLayoutParams(context: Context, attrs: AttributeSet): LayoutParams =
        StackLayoutParams(context, attrs)

    override fun canScrollVertically(): Boolean = true

    override fun scrollHorizontallyBy(dx: Int, recycler: Recycler, state: State): Int =
        scrollByOffset(dx.toFloat(), recycler, state)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): LayoutParams =
        StackLayoutParams(lp)

    /**
     * The target is not clamped here; the layout pass that each frame requests pulls an
     * out-of-range offset back into range.
     */
    override fun scrollToPosition(position: Int) {
        cancelAnimation()
        val updater = LayoutAnimationUpdater(this)
        val offset = position.toFloat()
        animator = ValueAnimator.ofFloat(this.scrollPosition.offset, offset).apply {
            addUpdateListener(updater)
            interpolator = Interpolators.animationInterpolator
            // By default 150 ms per item travelled: moving from offset 0.5 to 3 takes 2.5 * 150 = 375 ms.
            duration = (abs(offset - scrollPosition.offset) * millisPerItem).roundToLong()
            start()
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: Recycler, state: State): Int = scrollByOffset(dy.toFloat(), recycler, state)

    /**
     * Returns the exclusive upper bound of the adapter positions laid out around the current scroll offset.
     */
    fun computeRenderCount(): Int {
        val offsetRange = visibleCount
        // Worked example with visibleCount 2, getItemCount() = 5 and offset 3.4: floor is 3, minPos is min(3,
        // 2) = 2, and the result is min(5, 4) = 4.
        val offset = max(0, min(getItemCount(), floor(scrollPosition.offset).toInt()))
        val minPos = max(0, min(getItemCount() - offsetRange, offset - visibleCount / 2))
        return if (minPos == 0) min(offsetRange, getItemCount()) else min(getItemCount(), offset + visibleCount / 2)
    }

    /** The item the stack settles on when scrolling stops: the one nearest the offset. */
    val snapTargetPosition: Float
        get() = max(0f, min(getItemCount() - 1f, Math.round(scrollPosition.offset).toFloat()))

    /** Animates the stack to [snapTargetPosition], then runs [onSnapped]. */
    fun snap(onSnapped: () -> Unit) {
        // snapTargetPosition rounds the offset, so 2.6 settles on 3 and 2.4 on 2, and it never
        // goes past the last item.
        scrollToPosition(snapTargetPosition.toInt())
        // addListener returns Unit, so onSnapped runs at once only when no animator exists;
        // otherwise it runs when the animation ends.
        animator?.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) = onSnapped()
        }) ?: onSnapped()
    }

    /** The item under the current scroll offset. */
    fun findFirstVisibleItemPosition(): Int =
        if (getItemCount() == 0) RecyclerView.NO_POSITION else max(0, min(getItemCount() - 1, floor(scrollPosition.offset).toInt()))

    /** The last of the visibleCount items stacked from the first visible one. */
    fun findLastVisibleItemPosition(): Int =
        if (getItemCount() == 0) RecyclerView.NO_POSITION else min(getItemCount() - 1, findFirstVisibleItemPosition() + visibleCount - 1)

    /**
     * The pixel delta is converted into items: with a 400 px item, a delta of 100 and a scale of
     * 1, the offset grows by 0.25. Returns the whole delta when it is applied and 0 when the
     * offset is clamped.
     */
    fun scrollByOffset(delta: Float, recycler: Recycler, state: State): Int {
        cancelAnimation()

        // Do nothing and drain the delta directly if there is no child/item.
        if (getChildCount() == 0) {
            return 0
        }

        // Nothing is consumed when the new offset has to be clamped to the first or last item.
        val deltaOffset = delta / itemRect.height() * scrollScale
        val consumedDelta: Float = if (scrollPosition.offset + deltaOffset < 0.0f) {
            scrollPosition.offset = 0.0f
            0.0f
        } else if (scrollPosition.offset + deltaOffset >= getItemCount() - 1) {
            scrollPosition.offset = getItemCount() - 1.0f
            0.0f
        } else {
            scrollPosition.offset += deltaOffset
            delta
        }

        // Lays out again at once, so the stack follows the finger without waiting for a layout
        // request.
        onLayoutChildren(recycler, state)
        return consumedDelta.toInt()
    }

    /**
     * Listeners are removed before end(), so jumping to the final value neither writes the offset
     * nor fires a snap callback; a cancelled snap therefore never calls onSnapped.
     */
    fun cancelAnimation() {
        animator?.takeIf { it.isRunning }?.apply {
            removeAllUpdateListeners()
            removeAllListeners()
            end()
            cancel()
        }
    }

    /**
     * Also reports smooth scrolling while this manager's own animator is running.
     */
    override fun isSmoothScrolling(): Boolean =
        super.isSmoothScrolling() || animator?.takeIf { it == animator && it.isRunning } != null


    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        removeAllViews()
    }

    override fun onLayoutChildren(recycler: Recycler, state: State) {
        // With an empty adapter every view is recycled and nothing is measured.
        if (state.itemCount <= 0) {
            removeAndRecycleAllViews(recycler)
            return
        }
        // The item frame is measured again only on the first layout or when the padded size no
        // longer matches the stored container.
        if (containerRect.width() == 0 || containerRect.height() == 0 || (containerRect.width() != width - paddingEnd || containerRect.height() != height - paddingBottom)) {
            containerRect.apply {
                left = paddingStart
                top = paddingTop
                right = width - paddingEnd
                bottom = height - paddingBottom
            }

            // Position 0 serves as a template, so every item is framed with the first item's
            // measured size.
            val scrap = recycler.getViewForPosition(0)
            addView(scrap)
            measureChildWithMargins(scrap, 0, 0)

            val width = scrap.measuredWidth
            val height = scrap.measuredHeight
            itemHeight = height;
            // Centres the item: with a 1000 px container and an 800 px item, left is paddingStart
            // + 100.
            val left: Int = paddingStart + Math.abs(containerRect.width() - width) / 2
            val top: Int = paddingTop + (containerRect.height() - itemHeight) / 2
            val right: Int = left + width
            val bottom: Int = top + this.itemHeight
            itemRect.setEmpty()
            itemRect[left, top, right] = bottom

            // A template with no frame yet gets its measured size, so
            // getDecoratedBoundsWithMargins reports a real height.
            scrap.let {views ->
                if (views.right == 0) {
                    views.left = 0
                    views.right = width
                }

                if (views.bottom == 0) {
                    views.top = 0
                    views.bottom = itemHeight
                }
            }
            getDecoratedBoundsWithMargins(scrap, decoratedRect)
            // The template only supplies sizes; the children laid out below are fetched again from
            // the recycler.
            removeAndRecycleView(scrap, recycler)
        }

        // Update the scrollable range.
        // maxOffset is the item count - 1, never below 0.
        scrollBounds.maxOffset = if (getItemCount() == 0) 0.0f else max(0.0f, getItemCount() - 1.0f)

        // First adapter position to lay out.
        val offset = max(0, min(getItemCount() - visibleCount, min(max(0, floor(scrollPosition.offset).toInt()), getItemCount()) - visibleCount / 2))
        // Same start as minPos in computeRenderCount, so the loop covers exactly the window that
        // computeRenderCount bounds.
        var position = offset
        val finalBound = computeRenderCount()

        // Pull the scroll offset back into [0, maxOffset] when it overshoots.
        val overshoot = if (scrollPosition.offset < 0.0f) {
            abs(scrollPosition.offset - 0.0f)
        } else if (scrollPosition.offset > scrollBounds.maxOffset) {
            abs(scrollPosition.offset - scrollBounds.maxOffset)
        } else {
            0.0f
        }
        // Clamping here also catches animated offsets that run past either end.
        if (overshoot != 0.0f) {
            val clampedOffset = max(0.0f, min(scrollBounds.maxOffset, scrollPosition.offset))
            if (clampedOffset != scrollPosition.offset) {
                scrollPosition.offset = clampedOffset
            }
        }

        // Scrap the attached children before laying them out again.
        for (i in getChildCount() - 1 downTo 0) {
            val child = getChildAt(i)
            if (child != null) {
                detachAndScrapView(child, recycler)
            }
        }


        while (position < finalBound) {
            if (position < state.itemCount) {
                val view = if (state.itemCount == 0) {
                    null
                } else {
                    val child: View = recycler.getViewForPosition(position)
                    child.let {
                        // Only views that are not attached are added, measured and given the base
                        // frame; the others keep their layout and are just shifted below.
                        if (it.parent == null) {
                            addView(it)
                            measureChildWithMargins(it, 0, 0)
                            scratchRect.setEmpty()
                            if (it.background != null) {
                                it.background.getPadding(scratchRect)
                            }
                            // The frame grows by the background drawable's padding, so an 8 px
                            // padding on each side puts that border outside itemRect.
                            val left: Int = itemRect.left - scratchRect.left
                            val top: Int = itemRect.top - scratchRect.top
                            val right: Int = itemRect.right + scratchRect.right
                            val bottom: Int = itemRect.bottom + scratchRect.bottom
                            layoutDecoratedWithMargins(it, left, top, right, bottom)
                        }
                    }
                    child
                }
                view?.let {
                    // Each later position is brought in front of the earlier ones, so the items
                    // further ahead in the stack draw on top.
                    it.bringToFront()
                    // How far the item sits past the offset: position 3 at offset 2.4 gives 0.6.
                    val delta = position.toFloat() - scrollPosition.offset
                    scratchRect.setEmpty()
                    // With delta 0.6 the interpolator gives min(1, 1.2 × 0.4) = 0.48, so a 400 px
                    // item drops (1 − 0.48) × 400 = 208 px; at delta 0 or below the input caps at
                    // 1 and dy is 0, and at delta 1 dy is the full height.
                    val dy: Int = ((1.0f - stackInterpolator.getInterpolation(1.0f - delta)) * decoratedRect.height()).toInt()
                    scratchRect.set(itemRect)
                    // Position 0 never moves below itemRect, even when the offset is negative.
                    scratchRect.offset(0, if (position < 1.0f) min(0, dy) else dy)
                    it.setLeftTopRightBottom(scratchRect.left, scratchRect.top, scratchRect.right, scratchRect.bottom)
                    (it.layoutParams as StackLayoutParams).apply {
                        if (position <= scrollPosition.offset) 0.0f else
                            max(0.0f, min(1.0f, Interpolators.linearInterpolator.getInterpolation(scrollPosition.offset - position)))
                    }
                    // With delta 0.6 the factor is 0.72, giving 1 + 0.72 × 9 = 7.48 dp of
                    // elevation; items at or behind the offset stay at 1 dp.
                    elevationTransformer.invoke(delta, it, this)
                }
            }
            position++
        }

    }

    override fun checkLayoutParams(layoutParams: LayoutParams): Boolean = (layoutParams is StackLayoutParams)

    override fun onMeasure(
        recycler: Recycler,
        state: State,
        widthSpec: Int,
        heightSpec: Int
    ) {
        super.onMeasure(recycler, state, widthSpec, heightSpec)

        // With no items the size from super.onMeasure stands; otherwise the manager takes the full
        // sizes given by both specs.
        if (state.itemCount <= 0) return
        val width = View.MeasureSpec.getSize(widthSpec)
        val height = View.MeasureSpec.getSize(heightSpec)
        setMeasuredDimension(width, height)
    }
    /**
     * ScaledInterpolator multiplies its input and caps only from above: with scale 1.2, 0.5
     * becomes 0.6, 0.9 becomes 1, and negative inputs pass through scaled.
     */
    private object Interpolators {
        class ScaledInterpolator(private val scale: Float) : LinearInterpolator() {
            override fun getInterpolation(input: Float): Float = super.getInterpolation(minOf(1.0f, scale * input))
        }

        val unscaledInterpolator = ScaledInterpolator(1.0f)
        val animationInterpolator = ScaledInterpolator(1.2f)
        val dragInterpolator = ScaledInterpolator(1.2f)
        val linearInterpolator = LinearInterpolator()
    }

    inner class ScrollPosition {
        var offset = 0f
    }

    private inner class ScrollBounds {
        var maxOffset = 0f
    }

    /**
     * Elevations are converted from dp with the system display metrics, so they ignore any density
     * set on the view's own context.
     */
    private object ElevationTransformer {
        val minTranslationZ by lazy { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics) }
        val maxTranslationZ by lazy { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics) }

        fun transform(position: Float, view: View, layoutManager: StackLayoutManager) {
            // Inputs of 0 or less give the minimum elevation, and inputs of 1/1.2 or more give the
            // maximum.
            val factor = min(1.0f, max(0.0f, layoutManager.stackInterpolator.getInterpolation(position)))
            val translationZ = minTranslationZ + factor * (maxTranslationZ - minTranslationZ)
            ViewCompat.setTranslationZ(view, translationZ)
        }
    }
}
