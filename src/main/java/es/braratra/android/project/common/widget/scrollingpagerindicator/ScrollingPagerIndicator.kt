/*
 * Draws a row of page dots and scrolls a fixed-width window along them when there are more dots
 * than fit. Sizes, spacing and colors come from styled attributes at construction. setDotCount and
 * applyDotCount fix the dot count, start offset and window width. setCurrentPosition or
 * setDotScale then give dots their scales, and centerOnDot moves scrollOffset. onDraw grows scaled
 * dots from minDotSize toward maxDotSize and shrinks dots near the window edges; set the count
 * first, since setCurrentPosition ignores every position while dotCount is zero.
 */
package es.braratra.android.project.common.widget.scrollingpagerindicator

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.inditex.oyshotwu.R
import styleable.StyleableAttributes

class ScrollingPagerIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val activeColor: Int
    private val inactiveColor: Int
    private val dotPaint = Paint()
    private val colorEvaluator = ArgbEvaluator()
    private val minDotSize: Int
    private val maxDotSize: Int
    /**
     * Lower limit for dots shrunk near an edge, or -1, which leaves sizes of zero or more
     * unchanged.
     */
    private val edgeDotSize: Int
    /**
     * Center-to-center distance: the attribute gap plus minDotSize, so a gap of 12 and a
     * minDotSize of 8 give 20.
     */
    private val dotSpacing: Int
    private val minVisibleCount: Int

    /**
     * Width in pixels of the visible window, set by applyDotCount.
     */
    var contentWidth: Float = 0f
    /**
     * X of dot 0, half of maxDotSize, so the first dot's largest circle is not clipped.
     */
    var startOffset: Float = 0f

    /**
     * Scale per dot index, in (0, 1]; a missing index reads as 0, the smallest size.
     */
    var dotScales: SparseArray<Float>? = null
    @JvmField
    var dotCount: Int = 0
    var dotCountSet = false
    var visibleBufferCount: Int = 0
    @JvmField
    var visibleDotCount: Int = 0
    /**
     * Dot-space x shown at the view's left edge; onDraw subtracts it from each dot's x.
     */
    var scrollOffset: Float = 0f


    init {
        val a = context.obtainStyledAttributes(attrs, StyleableAttributes.indicatorAttrs)
        activeColor = a.getColor(0, 0)
        inactiveColor = a.getColor(2, activeColor)

        minDotSize = a.getDimensionPixelSize(4, 0)
        maxDotSize = a.getDimensionPixelSize(3, 0)
        val eds = a.getDimensionPixelSize(1, -1)
        // An edge size larger than minDotSize is dropped and replaced by -1.
        edgeDotSize = when {
            eds <= minDotSize -> eds
            else -> -1
        }
        dotSpacing = a.getDimensionPixelSize(5, 0) + minDotSize

        val vdc = a.getInt(6, 7)
        setVisibleDotCount(vdc)

        minVisibleCount = a.getInt(7, 2)
        a.recycle()
        dotPaint.isAntiAlias = true

        // Layout preview: shows vdc dots with the middle one as the current page.
        if (isInEditMode) {
            setDotCount(vdc)

            //test draw showing the middle dot as active page
            val midIndex = vdc / 2
            if (midIndex in 0 until dotCount) {
                val offset = 0f
                dotScales?.clear()
                setDotScale(midIndex, offset)
                // The neighbor gets offset 1, which makes its scale 0 and removes it, so only the
                // middle dot is enlarged.
                if (midIndex < dotCount - 1) {
                    setDotScale(midIndex + 1, 1 - offset)
                } else if (dotCount > 1) {
                    setDotScale(0, 1 - offset)
                }
                centerOnDot(midIndex)
                invalidate()
            }
        }
    }

    /**
     * Screen width in dp: pixels divided by density.
     */
    private fun getWidthScreen(): Float {
        val displayMetrics = context.resources.displayMetrics
        return displayMetrics.widthPixels / displayMetrics.density
    }

    private fun setVisibleDotCount(visibleCount: Int) {
        visibleDotCount = visibleCount
        visibleBufferCount = visibleCount + 2
        requestLayout()
    }

    fun centerOnDot(activeDot: Int) {
        if (dotCount <= visibleDotCount) {
            scrollOffset = 0f
            return
        }

        if (dotCount > visibleDotCount) {
            // With 10 dots, 7 visible, spacing 20, startOffset 8 and width 136, dot 0 gives -60
            // and is clamped to 68 - 68 = 0; dot 9 gives 120 and is clamped to getDotX(6) - 68 =
            // 60.
            scrollOffset = getDotX(activeDot) + 0f * dotSpacing - contentWidth / 2
            val scrollEdge = visibleDotCount / 2
            val leftEdge = getDotX(scrollEdge)
            val rightEdge = getDotX(dotCount - 1 - scrollEdge)
            //TODO allow initial scrolling to be adjusted
            scrollOffset = when {
                scrollOffset + contentWidth / 2 < leftEdge -> leftEdge - contentWidth / 2
                scrollOffset + contentWidth / 2 > rightEdge -> rightEdge - contentWidth / 2
                else -> scrollOffset
            }
        } else {
            val scrollEdge = visibleBufferCount / 2
            val leftEdge = getDotX(scrollEdge)
            scrollOffset = leftEdge + 0f * dotSpacing - contentWidth
        }
    }

    fun getDotX(index: Int): Float {
        return startOffset + index * dotSpacing
    }

    fun applyDotCount(count: Int) {
        if (dotCount != count || !dotCountSet) {
            dotCount = count
            dotCountSet = true
            // Each accepted count starts a new, empty scale map, so earlier scales are lost.
            dotScales = SparseArray()
            // Below minVisibleCount the offsets stay unset and onDraw draws nothing.
            if (count < minVisibleCount) {
                requestLayout()
                invalidate()
                return
            }

            startOffset = maxDotSize / 2f
            // Spacing 20, 7 visible and maxDotSize 16 give 20 * 6 + 16 = 136.
            contentWidth = (dotSpacing * (visibleDotCount - 1) + maxDotSize).toFloat()
            requestLayout()
            invalidate()
        }
    }

    fun setDotScale(index: Int, offset: Float) {

        if (dotScales != null && dotCount != 0) {
            // Offset 0 gives scale 1, and 0.25 gives 0.75. Offset ±1 gives 0, which removes the
            // entry.
            val newScale = 1 - Math.abs(offset)

            if (newScale == 0f) {
                dotScales?.remove(index)
            } else {
                dotScales?.put(index, newScale)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {

        if (dotCount < minVisibleCount) {
            return
        }

        val baseDotSize = maxDotSize - minDotSize
        val activeThreshold = 0.7f
        // The feather distance is integer half the size range plus spacing, times 0.7: (4 + 20) *
        // 0.7 = 16.8 for sizes 8 to 16.
        val activeFeather = (baseDotSize / 2 + dotSpacing) * activeThreshold
        val maxFeather = (maxDotSize / 2).toFloat()

        // Integer division truncates toward zero: scrollOffset 60 gives 52 / 20 = 2 and lastIndex
        // (196 - 48) / 20 + 2 = 9, and scrollOffset 0 gives 0.
        var firstIndex = (scrollOffset - startOffset).toInt() / dotSpacing
        var lastIndex = ((scrollOffset + contentWidth - getDotX(firstIndex)) / dotSpacing + firstIndex).toInt()

        //keep the last index inside the dot range
        if (firstIndex == 0 && (lastIndex + 1 > dotCount)) {
            lastIndex = dotCount - 1
        }

        var drawIndex = firstIndex
        while (drawIndex <= lastIndex) {
            val dotX = getDotX(drawIndex)
            // Only dots whose x lies in [scrollOffset, scrollOffset + contentWidth) are drawn; in
            // the first example dot 2 at x 48 is skipped.
            if (dotX >= scrollOffset && dotX < scrollOffset + contentWidth) {
                val scale = dotScales?.get(drawIndex)
                var curDotSize = minDotSize + baseDotSize * (scale ?: 0f)

                // The first and last dots use the shorter maxFeather, so they shrink less near an
                // edge.
                val feather = if (dotCount > visibleDotCount && drawIndex != 0 && drawIndex != dotCount
                        - 1) activeFeather else maxFeather

                // shrink the dots that come close to either visible edge
                if (dotCount > visibleDotCount && dotX - scrollOffset < feather) {
                    // Size is scaled linearly by the distance to the edge: a full dot 16 at x 8
                    // with feather 16.8 becomes about 7.6.
                    val feathered = (dotX - scrollOffset) * curDotSize / feather
                    curDotSize = when {
                        feathered <= edgeDotSize -> edgeDotSize.toFloat()
                        feathered < curDotSize -> feathered
                        else -> curDotSize
                    }
                } else if (dotCount > visibleDotCount && dotX - scrollOffset > width - feather) {
                    // The right edge is measured from the view's laid-out width, not contentWidth.
                    val feathered = (-dotX + scrollOffset + width) * curDotSize / feather
                    curDotSize = when {
                        feathered <= edgeDotSize -> edgeDotSize.toFloat()
                        feathered < curDotSize -> feathered
                        else -> curDotSize
                    }
                }

                // Color is blended between the two colors by the dot's scale.
                dotPaint.color = colorEvaluator.evaluate(scale ?: 0f, activeColor, inactiveColor) as Int
                canvas.drawCircle(dotX - scrollOffset, measuredHeight / 2f, curDotSize / 2, dotPaint)
            }

            if (drawIndex == lastIndex) {
                break
            }

            drawIndex++
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val width: Int

        if (isInEditMode) {
            width = dotSpacing * (visibleDotCount - 1) + maxDotSize
        } else {
            // With fewer dots than visible, the view fits them: 3 dots give 20 * 2 + 16 = 56.
            if (dotCount < visibleDotCount) {
                width = dotSpacing * (dotCount - 1) + maxDotSize

            } else {
                width = contentWidth.toInt()
            }
        }

        var height = maxDotSize
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        // Height is maxDotSize, capped by AT_MOST, replaced by EXACTLY, and kept under
        // UNSPECIFIED.
        when (heightSpecMode) {
            MeasureSpec.AT_MOST -> height = Math.min(height, heightSpecSize)
            MeasureSpec.EXACTLY -> height = heightSpecSize
        }

        setMeasuredDimension(width, height)
    }

    /** Shows the items of [recyclerView] as dots, kept in step by [attacher]. */
    fun attachToRecyclerView(recyclerView: RecyclerView, attacher: RecyclerViewAttacher) {
        attacher.attachToPager(this, recyclerView)
    }

    fun setCurrentPosition(currentPosition: Int) {
        if (currentPosition < 0 || currentPosition >= dotCount || dotCount == 0) {
            return
        }

        centerOnDot(currentPosition)

        // Only the current dot keeps a scale, so every other dot falls back to minDotSize.
        dotScales?.clear()
        dotScales?.put(currentPosition, 1f)
        invalidate()
    }

    fun setDotCount(dotCount: Int) {
        // On large devices the count passed on is reduced by the screen width in item widths minus
        // one, when that is positive.
        if (resources.getBoolean(R.bool.isLargeDevice)) {
            val pixels = resources.getDimension(R.dimen.row__tablet_width_item).toInt()
            val dp = pixels / this.resources.displayMetrics.density

            var bulletsSupported = (getWidthScreen() / dp).toInt() - 1
            applyDotCount(if (bulletsSupported > 0) dotCount - bulletsSupported else dotCount)
        } else {
            applyDotCount(dotCount)
        }
    }
}
