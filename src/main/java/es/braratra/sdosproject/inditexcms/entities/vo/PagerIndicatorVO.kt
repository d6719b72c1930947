/*
 * Builds and refreshes the small ImageView markers shown under a carousel, one per page.
 * createFrom picks a subclass from the pager style, and subclasses only supply resource ids for
 * drawables, sizes and margins. Creating a view sets its tinted background, then its LinearLayout
 * size, then its margins; a later update swaps the background and size on the same view and leaves
 * the margins as they were. Each view is judged from a PagerPosition that pairs its own index with
 * the selected one.
 */
package es.braratra.sdosproject.inditexcms.entities.vo

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSBaseWidgetCarouselBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTheme

abstract class PagerIndicatorVO {

    companion object {
        /**
         * Any style not matched above falls back to dots.
         */
        fun createFrom(pagerStyle: CMSBaseWidgetCarouselBO.PagerStyle, theme: CMSTheme): PagerIndicatorVO {
            return when(pagerStyle) {
                CMSBaseWidgetCarouselBO.PagerStyle.DOT -> DotIndicatorVO(theme)
                CMSBaseWidgetCarouselBO.PagerStyle.BOX -> BoxIndicatorVO(theme)
                CMSBaseWidgetCarouselBO.PagerStyle.DASHED_LINE -> DashedLineIndicatorVO(theme)
                CMSBaseWidgetCarouselBO.PagerStyle.CONTINUOUS_LINE -> ContinuousLineIndicatorVO(theme)
                else -> DotIndicatorVO(theme)
            }
        }
    }

    /**
     * Dimension resource used for the top and bottom margins when the layout is not vertical.
     */
    private val NO_MARGIN = R.dimen.slide_indicator_dots_no_margin

    fun createPagerIndicatorView(
        context: Context,
        pagerPosition: PagerPosition,
        tintColor: String?,
    ): View {
        // Three-argument callers get the horizontal layout, so no vertical margin is applied.
        return createPagerIndicatorView(context, pagerPosition, tintColor, false)
    }

    fun createPagerIndicatorView(
        context: Context,
        pagerPosition: PagerPosition,
        tintColor: String?,
        hasVerticalOrientation: Boolean = false
    ) : View {
        val view = ImageView(context).apply {
            background = getPagerDrawable(context, pagerPosition, tintColor)
        }
        // Dimensions must be set before margins, because only that step makes sure the view has
        // LinearLayout.LayoutParams, which the margin step needs.
        setPagerIndicatorViewDimensions(view, pagerPosition)
        setPagerIndicatorViewMargins(view, hasVerticalOrientation)
        return view
    }

    private fun getPagerDrawable(
        context: Context,
        pagerPosition: PagerPosition,
        tintColor: String? = null,
    ): Drawable? {
        // Subclasses may widen which positions look selected, but this choice only affects the
        // drawable, not the size.
        val drawableId = if (shouldDrawSelectedPagerDrawable(pagerPosition)) {
           getSelectedPagerDrawable()
        } else {
            getUnselectedPagerDrawable()
        }
        // mutate gives this view its own drawable state, so the color filter does not tint other
        // indicators loaded from the same resource; a missing resource leaves the background null.
        val backgroundDrawable = ContextCompat.getDrawable(context, drawableId)?.mutate()
        backgroundDrawable?.let { setPagerColor(it, tintColor) }
        return backgroundDrawable
    }

    open fun shouldDrawSelectedPagerDrawable(pagerPosition: PagerPosition): Boolean {
        return pagerPosition.areSamePositions()
    }

    fun updatePagerIndicatorView(view: View, pagerPosition: PagerPosition, tintColor: String?) {
        val context = view.context
        // Margins set at creation stay on the existing layout params.
        view.background = getPagerDrawable(context, pagerPosition, tintColor)
        setPagerIndicatorViewDimensions(view, pagerPosition)
    }

    abstract fun getSelectedPagerDrawable(): Int

    abstract fun getUnselectedPagerDrawable(): Int

    abstract fun getPagerIndicatorHeight(isSelected: Boolean): Int

    abstract fun getPagerIndicatorWidth(isSelected: Boolean): Int

    open fun getPagerTintColor(isSelected: Boolean): Int {
        return if (isSelected) {
            R.color.cms_pager_indicator
        } else {
            R.color.cms_pager_indicator_unselected
        }
    }

    /**
     * A null or empty tint keeps the drawable's own colors; a string that Color.parseColor rejects
     * is swallowed, leaving the drawable untinted. SRC_ATOP recolors only the drawable's painted
     * pixels.
     */
    private fun setPagerColor(drawable: Drawable, tintColor: String?) {
        try {
            tintColor?.takeIf { it.isNotEmpty() }?.run {
                drawable.setColorFilter(Color.parseColor(tintColor), PorterDuff.Mode.SRC_ATOP)
            }
        } catch (ignored: IllegalArgumentException) {
            // Parsing error
        }
    }

    private fun setPagerIndicatorViewDimensions(view: View, pagerPosition: PagerPosition) {
        val indicatorWidth = view.context.resources.getDimensionPixelOffset(
            getPagerIndicatorWidth(pagerPosition.areSamePositions())
        )
        val indicatorHeight = view.context.resources.getDimensionPixelOffset(
            getPagerIndicatorHeight(pagerPosition.areSamePositions())
        )

        // Existing LinearLayout params are reused so their margins survive; any other params type
        // is replaced.
        val params = view.layoutParams as? LinearLayout.LayoutParams
            ?: LinearLayout.LayoutParams(indicatorWidth, indicatorHeight)

        params.width = indicatorWidth
        params.height = indicatorHeight

        view.layoutParams = params
    }

    private fun setPagerIndicatorViewMargins(view: View, hasVerticalLayout: Boolean = false) {
        val sidesMargins = view.context.resources.getDimensionPixelOffset(getHorizontalMargins())
        val topBottomMargin = view.context.resources.getDimensionPixelOffset(getVerticalMargins(hasVerticalLayout))

        val params = view.layoutParams as? LinearLayout.LayoutParams
        // Params that are not LinearLayout.LayoutParams get no margins.
        params?.setMargins(
            sidesMargins,
            topBottomMargin,
            sidesMargins,
            topBottomMargin
        )
    }

    @DimenRes
    open fun getHorizontalMargins(): Int {
        return R.dimen.slide_indicator_dots_margin
    }

    open fun getVerticalMargins(hasVerticalOrientation: Boolean): Int {
        // Vertical spacing is added only for vertically stacked indicators.
        return if (hasVerticalOrientation) R.dimen.slide_indicator_dots_vertical_margin else NO_MARGIN
    }


}
