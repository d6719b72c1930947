/*
 * Holds the configuration shared by carousel widgets. Most settings are mutable fields with
 * neutral defaults, such as zero columns, flags off and no arrows or pager. Three spacing fields
 * fall back to the widget's styles when they are not set. Nested enums turn raw strings into typed
 * options, and unknown or null input always gives a fallback constant.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

abstract class CMSBaseWidgetCarouselBO(type: String, id: String, name: String) : CMSWidgetBO(type, id, name) {
    var numberOfColumns = 0.0
    var autoScroll = false
    var loop = false
    var arrowCustomIcon: CMSArrowCustomIconBO? = null
    var arrowsComponentSize: CMSArrowSizeBO? = null
    var pauseOnInteraction = false
    var viewAllCategoryId: String? = null
    var numberOfRows = 0
    var displayComponentArrows = false
    var filterSeasonalProducts = ""
    var allowSlider = false
    /**
     * Reading returns the directly set value first, else styles' initialOffset, else null when
     * styles is also null; the same pattern applies to the two fields below.
     */
    var internalInitialOffset: String? = null
        get() {
            return field ?: styles?.initialOffset
        }
    var internalLastOffset: String? = null
        get() {
            return field ?: styles?.lastOffset
        }
    /**
     * The fallback reads spaceBetweenProducts from styles, so products and generic elements share
     * one spacing source.
     */
    var internalSpaceBetweenElements: String? = null
        get() {
            return field ?: styles?.spaceBetweenProducts
        }

    var arrowPosition = ArrowPosition.NONE
    var displayComponentPager = false
    var pagerPosition = PagerScreenPosition.NONE
    var fxSlide = FxSlide.UNKNOWN
    var scrollMode = ScrollMode.FREE
    var pagerStyle = PagerStyle.DOT
    var speed = 0f
    var rewind = false
    var centeredSlides = false
    var delay = emptyList<Int>()

    enum class ArrowPosition {
        NONE, HEADER_RIGHT, BOTTOM_RIGHT;

        companion object {

            private const val HEADER_RIGHT_POSITION = "header-right"
            private const val BOTTOM_RIGHT_POSITION = "bottom-right"

            @JvmStatic
            fun getArrowPosition(position: String?): ArrowPosition {
                return when (position) {
                    HEADER_RIGHT_POSITION -> HEADER_RIGHT
                    BOTTOM_RIGHT_POSITION -> BOTTOM_RIGHT
                    else -> NONE
                }
            }
        }
    }

    enum class PagerScreenPosition {
        NONE, TOP_LEFT, TOP_CENTER, TOP_RIGHT, RIGHT;

        companion object {

            private const val TOP_LEFT_POSITION = "top-left"
            private const val TOP_CENTER_POSITION = "top-center"
            private const val TOP_RIGHT_POSITION = "top-right"
            private const val RIGHT_POSITION = "right"

            @JvmStatic
            fun getPagerScreenPosition(position: String?): PagerScreenPosition {

                return when (position) {
                    TOP_RIGHT_POSITION -> TOP_RIGHT
                    TOP_LEFT_POSITION -> TOP_LEFT
                    RIGHT_POSITION -> RIGHT
                    TOP_CENTER_POSITION -> TOP_CENTER
                    else -> NONE
                }
            }
        }
    }

    enum class FxSlide {
        LINEAR, UNKNOWN;

        companion object {
            @JvmStatic
            fun getFxSlide(mode: String?): FxSlide {
                // The input is lowercased first, so "LINEAR" and "Linear" both give LINEAR, and
                // null gives UNKNOWN.
                return if (mode?.lowercase() == "linear") LINEAR else UNKNOWN
            }
        }
    }

    enum class ScrollMode {
        FREE, PAGER;

        companion object {
            @JvmStatic
            fun getScrollMode(mode: String?): ScrollMode {
                // Matching ignores case, and anything other than "pager" selects free scrolling,
                // which is also the field's default.
                return if (mode?.lowercase() == "pager") PAGER else FREE
            }
        }
    }

    enum class PagerStyle {
        DOT, TEXT, DASHED_LINE, CONTINUOUS_LINE, BOX;

        companion object {

            const val NUM_ITEMS_TO_FORCE_PAGER_STYLE_TEXT = 10

            @JvmStatic
            fun getPagerStyle(style: String?): PagerStyle {
                return when (style?.lowercase()) {
                    "dashed" -> DASHED_LINE
                    "box" -> BOX
                    "text" -> TEXT
                    "solid" -> CONTINUOUS_LINE
                    else -> DOT
                }
            }
        }
    }
}
