package styleable

import com.inditex.oyshotwu.R

/** The styleable arrays the media widgets and the pager indicator read their XML attributes with. */
object StyleableAttributes {
    val MediaView: IntArray get() = R.styleable.MediaView

    /** ForYouModule's: index 0 is showAll. */
    val ForYouModule: IntArray get() = R.styleable.ForYouModule

    /** ScrollingPagerIndicator's, read by index (active colour, edge size, inactive colour, max, min, spacing, visible count, minimum count). */
    val indicatorAttrs: IntArray get() = R.styleable.ScrollingPagerIndicator
}
