/*
 * Lets the user pinch an item of a RecyclerView to zoom it in place, and drag it with two fingers
 * while it is zoomed. Touch events are fed to a ScaleGestureDetector in onInterceptTouchEvent.
 * When a pinch begins, the item under the focus point is found, the view the ScaleStrategy picks
 * inside it is raised in z, and clipping is turned off down the item's view tree. Once
 * intercepting, onTouchEvent feeds both detectors: the scale callbacks set a clamped scale, and
 * the GestureDetector path moves the view. When the pinch ends, an animation returns the view to
 * its initial transform, then clipping, visibility and all shared state are reset.
 */
package es.braratra.sdosproject.inditexcms.ui.recycler

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.iterator
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

/**
 * A custom RecyclerView.OnItemTouchListener for handling scaling of RecyclerView items.
 */
class ScalableItemTouchListener(context: Context?) : RecyclerView.OnItemTouchListener {

    /**
     * Built lazily on the first onTouchEvent, and wired to handleGestureDetector, which receives
     * the current event and the scroll distances.
     */
    private val gestureDetectorListener by lazy {
        GestureDetector(
            context,
            SimpleGestureDetectorListener.create(this::handleGestureDetector)
        )
    }

    /**
     * Set by getScalableView when a pinch begins; cleared by restoreState only after the settle
     * animation finishes.
     */
    internal var scalableView: View? = null

    /**
     * Returned from onInterceptTouchEvent, so RecyclerView routes the rest of the gesture to
     * onTouchEvent only while this is true.
     */
    private var isInterceptingTouchEvent = false
    /**
     * Set through onRequestDisallowInterceptTouchEvent and cleared again on the next DOWN, UP or
     * CANCEL event.
     */
    private var disallowInterceptTouchEvent = false
    /**
     * Weak reference, so this listener does not keep the RecyclerView alive.
     */
    private var recyclerViewWK: WeakReference<RecyclerView>? = null
    private var enabled = true

    /**
     * Stays true from setInitialState until restoreState runs after the settle animation, so a new
     * pinch cannot start while the previous view is still animating back.
     */
    private val isScaling = AtomicBoolean(false)
    /**
     * Accumulated across onScale calls and reset to 1 in restoreState.
     */
    private var scaleFactor = 1f

    private val scalableListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scaleFactor *= detector.scaleFactor
            // Clamped after multiplying: with the default bounds, 2.5 × 1.5 = 3.75 becomes 3, and
            // 0.6 × 0.5 = 0.3 becomes 0.5.
            scaleFactor = max(
                scaleStrategy.minScaleFactor,
                min(scaleFactor, scaleStrategy.maxScaleFactor)
            )
            scalableView?.let {
                it.scaleX = scaleFactor
                it.scaleY = scaleFactor
            }
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // Returning false makes the detector ignore the rest of this pinch.
            if (isScaling.get()) return false

            // findScalableView also stores rootView; setup happens only when a view was found.
            findScalableView(detector)?.let { foundView ->
                moveViewTo(foundView, FRONT)
                initializeRootViewForScaling()
                setInitialState()
            }
            // The parent is asked not to intercept only when a view was found; otherwise false is
            // passed and the pinch is not taken.
            recyclerView?.parent?.requestDisallowInterceptTouchEvent(isInterceptingTouchEvent)
            return isInterceptingTouchEvent
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            // hasTransientState is used here to prevent any other animation or extra drawing from passing over
            // the view while it is being restored to its initial state
            scalableView?.setHasTransientState(true)

            // The view is captured first because restoreState clears scalableView before the
            // transient state is lifted.
            restoreViewsScaleAndPosition {
                val restoredView = scalableView
                restoreState()
                restoredView?.setHasTransientState(false)
            }
        }
    }

    /**
     * With a null context there is no detector, so scaling never starts. Quick scale is off, so
     * only a two-finger pinch triggers it.
     */
    private val scaleGestureDetector: ScaleGestureDetector? = context?.let {
        ScaleGestureDetector(it, scalableListener).apply {
            isQuickScaleEnabled = false
        }
    }

    private var rootView: View? = null
    /**
     * Holds each view group's original flags, keyed by the group, until restoreState clears the
     * map.
     */
    private val clippingStateCache = mutableMapOf<View, ClippingState>()

    private val recyclerView: RecyclerView?
        get() = recyclerViewWK?.get()

    private var scaleStrategy: ScaleStrategy = AnyViewScaleStrategy()

    /**
     * Walks the item's tree recursively. Leaf views fade to targetAlpha, nested groups recurse,
     * and the group holding the scaled view is raised in z while hiding (or lowered when showing).
     * Nothing happens unless the strategy asks to hide views.
     */
    private fun changeUnscaledViewsVisibility(viewGroup: ViewGroup, targetAlpha: Float) {
        if (scaleStrategy.shouldHideUnscaledViews()) {
            if (viewGroup != scalableView) {
                for (view in viewGroup) {
                    when (view) {
                        scalableView -> moveViewTo(viewGroup, if (targetAlpha == INVISIBLE) FRONT else INITIAL_POSITION)
                        is ViewGroup -> changeUnscaledViewsVisibility(
                            viewGroup = view,
                            targetAlpha = targetAlpha
                        )
                        else -> view.animate().alpha(targetAlpha).start()
                    }

                }
            }
        }
    }

    private fun disableViewClipping(viewGroup: ViewGroup) {
        // The flags are saved before they are overwritten, so restoreViewClipping can put back the
        // exact values, then every descendant group is processed depth-first.
        clippingStateCache[viewGroup] = ClippingState(viewGroup.clipChildren, viewGroup.clipToPadding)

        // Allow the scalableView to expand outside its parent's bounds
        viewGroup.clipChildren = false
        viewGroup.clipToPadding = false

        viewGroup.doOnEachViewGroupChild(this::disableViewClipping)
    }

    /**
     * Visits only direct children that are ViewGroups; recursion happens in the action passed in.
     */
    private fun ViewGroup.doOnEachViewGroupChild(action: (viewGroup: ViewGroup) -> Unit) {
        for (i in 0 until this.getChildCount()) {
            val child = this.getChildAt(i)
            when (child) {
                is ViewGroup -> action(child)
            }
        }
    }

    private fun findScalableView(scaleGestureDetector: ScaleGestureDetector): View? {
        val recyclerView = this.recyclerView

        // The focus is in RecyclerView coordinates, which is what findChildViewUnder expects.
        val detectorFocusX = scaleGestureDetector.focusX
        val detectorFocusY = scaleGestureDetector.focusY

        // Topmost child whose translated bounds contain the focus point, or null
        rootView = recyclerView?.findChildViewUnder(detectorFocusX, detectorFocusY)

        // Null when the pinch is centred over empty space.
        return rootView?.let {
            getScalableView(
                view = it,
                touchPoint = Point(scaleGestureDetector.focusX.toInt(), scaleGestureDetector.focusY.toInt())
            )
        }
    }

    /**
     * Position is -1 when the RecyclerView is gone or the item has no holder; the strategy's
     * result becomes scalableView, even if null.
     */
    private fun getScalableView(view: View, touchPoint: Point) =
        scaleStrategy.getScalableView(
            rootView = view,
            touchCoordinates = touchPoint,
            position = recyclerView?.let { recyclerView ->
                recyclerView.findContainingViewHolder(view)?.layoutPosition
            } ?: -1
        ).also {
            scalableView = it
        }

    /**
     * Clipping goes off first, then unscaled views fade, then the whole item is raised above its
     * siblings.
     */
    private fun initializeRootViewForScaling() {
        (rootView as? ViewGroup)?.let {
            disableViewClipping(it)
            changeUnscaledViewsVisibility(it, INVISIBLE)
        }
        rootView?.let { rootView ->
            moveViewTo(rootView, FRONT)
        }
    }

    private fun moveViewTo(view: View, position: Float) {
        // A higher translationZ draws the view above its siblings; invalidating the root redraws
        // the whole hierarchy.
        view.translationZ = position
        view.rootView?.invalidate()
    }

    private fun restoreRootView() {
        (rootView as? ViewGroup)?.let {
            restoreViewClipping(it)
            changeUnscaledViewsVisibility(it, VISIBLE)
        }

        rootView?.let { rootView ->
            moveViewTo(rootView, INITIAL_POSITION)
        }
    }

    /**
     * Moves the view only while scaling with exactly two pointers, and returns whether it moved.
     */
    internal fun handleGestureDetector(currentMotionEvent: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        return scalableView?.let { view ->
            if (shouldUpdateViewPosition(currentMotionEvent)) {
                updateVerticalPosition(view, distanceY)
                updateHorizontalPosition(view, distanceX)
                ViewCompat.postInvalidateOnAnimation(view)
                true
            } else {
                false
            }
        } ?: false
    }

    internal fun restoreState() {
        isInterceptingTouchEvent = false
        scaleFactor = 1f
        // Resets the flag reset that lets onScaleBegin accept a new pinch.
        isScaling.getAndSet(false)
        scalableView = null
        rootView = null
        clippingStateCache.clear()
        // Set to true whatever its value was before setInitialState.
        recyclerView?.clipChildren = true
    }

    /**
     * Groups with no cached entry keep their current flags; recursion reaches every descendant
     * group.
     */
    private fun restoreViewClipping(viewGroup: ViewGroup) {
        clippingStateCache[viewGroup]?.let {
            viewGroup.clipChildren = it.clipChildren
            viewGroup.clipToPadding = it.clipToPadding
        }
        viewGroup.doOnEachViewGroupChild { viewGroupChild ->
            clippingStateCache[viewGroupChild]?.let {
                viewGroupChild.clipChildren = it.clipChildren
                viewGroupChild.clipToPadding = it.clipToPadding
            }
            restoreViewClipping(viewGroupChild)
        }
    }

    private fun restoreViewsScaleAndPosition(onViewRestored: () -> Unit = { }) {
        val viewToAnimate: View? = scalableView
        // Nothing animates, and the callback never runs, when no view is being scaled.
        viewToAnimate?.let { view ->
            // Create object animators for each property to be animated
            val scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, INITIAL_SCALE)
            val scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, INITIAL_SCALE)
            val translationXAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, INITIAL_POSITION)
            val translationYAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, INITIAL_POSITION)
            val translationZAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, INITIAL_POSITION)

            // Group all animators together
            val animatorSet = AnimatorSet().apply {
                playTogether(
                    scaleXAnimator,
                    scaleYAnimator,
                    translationXAnimator,
                    translationYAnimator,
                    translationZAnimator
                )
                duration = SETTLE_DURATION
                interpolator = DecelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Clipping and visibility come back only after the view has settled,
                        // before the caller's callback resets state.
                        restoreRootView()
                        onViewRestored()
                    }
                })
            }
            animatorSet.start()
        }
    }

    private fun setInitialState() {
        // Intercepting starts only if the strategy returned a view.
        isInterceptingTouchEvent = scalableView != null
        isScaling.getAndSet(true)
        // The RecyclerView stops clipping so the enlarged item can draw over its neighbours.
        recyclerView?.clipChildren = false
    }

    private fun shouldUpdateViewPosition(motionEvent: MotionEvent?): Boolean {
        // Exactly two pointers: a one-finger scroll, or a third finger, does not move the view.
        return motionEvent?.pointerCount == MAX_POINTER_COUNT && isScaling.get()
    }

    private fun updateHorizontalPosition(view: View, distanceX: Float) {
        // Large jumps are dropped: for a 100 px wide view the limit is min(50, 80) = 50, so a 60
        // px step is ignored. The halving is integer division.
        if (distanceX.absoluteValue < min(
                view.width / 2,
                MAX_SCROLL_OFFSET
            )
        ) {
            // Subtracted because scroll distance runs opposite to the finger's movement.
            view.translationX = view.translationX - distanceX
        }
    }

    private fun updateVerticalPosition(view: View, distanceY: Float) {
        // Same limit rule as the horizontal case, using the view's height.
        if (distanceY.absoluteValue < min(view.height / 2, MAX_SCROLL_OFFSET)) {
            view.translationY = view.translationY - distanceY
        }
    }

    // Methods to manage State and View in the recyclerView
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnItemTouchListener(this)
        // Also refreshed on each intercepted event.
        recyclerViewWK = WeakReference(recyclerView)
    }

    fun detachFromRecyclerView() {
        recyclerView?.let {
            it.removeOnItemTouchListener(this)
        }
        recyclerViewWK = null
    }

    /**
     * Only interception checks enabled, so a pinch already being intercepted keeps reaching
     * onTouchEvent.
     */
    override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
        if (!enabled) {
            return false
        }
        if (disallowInterceptTouchEvent) {
            when (motionEvent.actionMasked) {
                // A new DOWN clears the flag and falls through, so the new gesture is processed;
                // UP and CANCEL clear it without processing.
                MotionEvent.ACTION_DOWN -> disallowInterceptTouchEvent = false
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                -> {
                    disallowInterceptTouchEvent = false
                    return false
                }
                else -> return false
            }
        }
        recyclerViewWK = WeakReference(recyclerView)

        // The detector is fed here so onScaleBegin can fire and turn interception on before
        // RecyclerView claims the gesture.
        scaleGestureDetector?.onTouchEvent(motionEvent)
        return isInterceptingTouchEvent
    }

    override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) {
        // After interception, scale events and the drag distances both come from this stream.
        scaleGestureDetector?.onTouchEvent(motionEvent)
        gestureDetectorListener.onTouchEvent(motionEvent)
    }

    fun addScaleStrategy(strategy: ScaleStrategy) {
        // Takes effect from the next scale callback, including the clamping bounds in an ongoing
        // pinch.
        this.scaleStrategy = strategy
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        disallowInterceptTouchEvent = disallowIntercept
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    companion object {
        private const val SETTLE_DURATION = 250L
        private const val INITIAL_SCALE = 1f
        private const val INITIAL_POSITION = 0f
        /**
         * The z offset used to draw the raised item and its scaled view above its siblings.
         */
        private const val FRONT = 100f
        /**
         * Upper limit, in pixels, on a single drag step.
         */
        private const val MAX_SCROLL_OFFSET = 80

        private const val VISIBLE = 1f
        private const val INVISIBLE = 0f
        private const val MAX_POINTER_COUNT = 2
    }
}

/** The clipping flags a view group had before the scaled view was let out of its bounds. */
private data class ClippingState(val clipChildren: Boolean, val clipToPadding: Boolean)
