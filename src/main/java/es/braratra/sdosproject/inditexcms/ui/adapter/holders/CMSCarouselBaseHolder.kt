/*
 * Base view holder for CMS carousels: it binds a carousel widget's item list to a RecyclerView and
 * builds the paging, indicators, arrows and automatic scrolling around it. Binding runs
 * bindWidget, then updateDataList, then initializeRecycler. That last step resets scroll listeners
 * and autoscroll, then picks the visible slice, snap helper, spacing decoration, layout manager
 * and adapter, and selects the starting dot. Subclasses supply the views and the adapter through
 * the abstract members. Afterwards the snap listener calls onSnapPositionChange and selectDot,
 * which restyle the dots or text counter and the slide description, while scroll listeners report
 * visible positions and recolor or hide the arrows. The pagerSnapHelper field is shared by paging,
 * forceSnap and arrow clicks.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.CMSUnitMeasurement
import es.braratra.sdosproject.inditexcms.entities.bo.CMSBaseWidgetCarouselBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTheme
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetProductCarouselBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSliceSliderBO
import es.braratra.sdosproject.inditexcms.entities.vo.PagerIndicatorVO
import es.braratra.sdosproject.inditexcms.entities.vo.PagerPosition
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSCarouselItemTouchListener
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSSliceSliderAdapter
import es.braratra.sdosproject.inditexcms.ui.adapter.item_decorator.HorizontalSpaceItemDecoration
import es.braratra.sdosproject.inditexcms.ui.adapter.item_decorator.HorizontalSpaceItemDecorationPager
import es.braratra.sdosproject.inditexcms.ui.adapter.item_decorator.VerticalSpaceItemDecoration
import es.braratra.sdosproject.inditexcms.ui.layoutmanager.StackLayoutManager
import es.braratra.sdosproject.inditexcms.ui.recycler.CMSCarouselAutoscroll
import es.braratra.sdosproject.inditexcms.ui.recycler.CMSCarouselScrollRewinder
import es.braratra.sdosproject.inditexcms.ui.recycler.StartingPositionLinearLayoutManager
import es.braratra.sdosproject.inditexcms.ui.widget.CMSPagerSnapHelper
import es.braratra.sdosproject.inditexcms.ui.widget.CMSStartPagerSnapHelper
import es.braratra.sdosproject.inditexcms.ui.widget.CarouselScrollData
import es.braratra.sdosproject.inditexcms.util.BitmapUtils
import es.braratra.sdosproject.inditexcms.util.CMSScreenUtils
import es.braratra.sdosproject.inditexcms.util.CMSSnapOnScrollListener
import es.braratra.sdosproject.inditexcms.util.imagemanager.CMSImageHelper
import es.braratra.sdosproject.inditexcms.util.templates.getTemplates
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSNoBehaviour
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView

import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * Subclasses provide the views, the item list and the adapter factory; this class owns the snap
 * helper, autoscroll and rewinder state across binds and reacts to snap changes through
 * OnSnapPositionChangeListener.
 */
abstract class CMSCarouselBaseHolder: CMSBaseHolder, CMSSnapOnScrollListener.OnSnapPositionChangeListener {
    /**
     * Set only when a widget is bound in PAGER scroll mode. While non-null, forceSnap runs after
     * each bind, arrow clicks can move the carousel, and the scroll data reports the carousel as
     * paged.
     */
    private var pagerSnapHelper: CMSPagerSnapHelper? = null

    /**
     * Replaced whenever autoscroll is set up again, with the previous instance removed first; it
     * is stopped in onDestroyHolder.
     */
    private var autoscroll: CMSCarouselAutoscroll? = null
    /**
     * Created on attach only when the widget asks for rewind; its callback sets autoscroll up
     * again.
     */
    private var scrollRewinder: CMSCarouselScrollRewinder? = null

    /**
     * Read at bind time as the list to draw. The scroll data sent to the listener carries it, and
     * its size wraps positions when arrow colors are chosen.
     */
    abstract val dataList: List<*>
    abstract val parentView: ViewGroup?
    abstract val recyclerView: RecyclerView?
    abstract val viewToAddPagerIndicator: ViewGroup?
    abstract val viewToDisplayComponentArrows: ViewGroup?
    abstract val loadingView: View?
    abstract val viewToAddDescriptionLabel: DraftjsView?

    abstract fun getAdapter(finalData: List<*>, columnSize: Int, viewAllCategoryId: String?): RecyclerView.Adapter<*>?

    private val invalidNameCategoryRegex = PATTERN_CATEGORY_REGEX.toRegex()

    /**
     * Items the text indicator counts, so a looping adapter position is shown as its item.
     */
    private var textIndicatorItemCount = 1

    /**
     * Inflates layoutId with the parent's LayoutParams but without attaching it, because
     * RecyclerView attaches holder views itself.
     */
    constructor(@LayoutRes layoutId: Int, parent: ViewGroup, baseListener: CMSBaseHolderListener? = null)
            : super(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), baseListener)

    /**
     * A non-empty product carousel is first reported to the listener; every widget then goes
     * through updateDataList with the same list.
     */
    override fun bindWidget(widget: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {
        val currentList = dataList

        if (currentList.isNotEmpty() && widget is CMSWidgetProductCarouselBO){
            val categoryId = widget.sourceId
            // A blank or null sourceId falls back to sourceType, so the listener always gets some
            // identifier for the carousel.
            val idToNotify = if (!categoryId.isNullOrBlank()) categoryId else widget.sourceType

            getListener()?.onCarouselBound(currentList, idToNotify)
        }

        updateDataList(widget, currentList, context)
    }

    /**
     * Decides visibility from the list. An empty list shows the container with its loading view if
     * there is one, and hides the container if there is not. A non-empty list fades the container
     * in, builds the recycler, then hides the loading view. Nothing happens unless the container
     * exists and the widget is a carousel.
     */
    fun updateDataList(widget: CMSWidgetBO, finalList: List<*>, context: Context) {
        // The main container is the one that indicates if the carousel is gonna be displayed
        val mainContainer = getViewToApplyBackgroundWidget()
        val loading = loadingView

        if (mainContainer != null && widget is CMSBaseWidgetCarouselBO) {
            if (finalList.isEmpty()) {
                if (loading == null) {
                    mainContainer.visibility = View.GONE
                } else {
                    mainContainer.visibility = View.VISIBLE
                    loading.visibility = View.VISIBLE
                }
            } else {
                mainContainer.visibility = View.VISIBLE
                // Fade from transparent to opaque over ANIMATION_DURATION (1500 ms), started each
                // time a non-empty list is bound.
                mainContainer.startAnimation(fadeIn(ANIMATION_DURATION))
                // initializeRecycler is reached only with a non-empty list, which getLayoutManager
                // relies on when it takes a modulo by the list size.
                initializeRecycler(context, finalList, widget, mainContainer)
                loading?.visibility = View.GONE
            }
        }
    }

    /**
     * Rebuilds the whole carousel setup on each bind. Old scroll listeners and autoscroll are
     * dropped first, so that the listeners added below are the only ones on the recycler.
     */
    private fun initializeRecycler(context: Context, finalList: List<*>, widget: CMSBaseWidgetCarouselBO, mainContainer: View) {
        var listToDraw = finalList

        // If the recycler has been used before clean the onScrollListener from its costums
        recyclerView?.clearOnScrollListeners()
        // Any autoscroll from the previous bind is removed before a new one may be created further
        // down.
        autoscroll?.removeAutoScroll()

        // Column count for layout math: at least 3 for grids, otherwise between 1 and the list
        // size.
        val numColums = getNumColumns(widget, finalList.size)
        var colWidth = 0
        val decoration: RecyclerView.ItemDecoration

        // Grid path, used when numberOfRows is above 1; it gets vertical spacing and no pager,
        // arrows or autoscroll.
        if (isVerticalLayout(widget)) {
            // The grid shows at most numberOfRows * numColums items; a shorter list is drawn whole.
            listToDraw = listToDraw.subList(0, min(listToDraw.size, widget.numberOfRows * numColums))
            // Nested scrolling is turned off for the grid, so it does not take part in a parent's
            // nested scroll.
            recyclerView?.isNestedScrollingEnabled = false
            decoration = VerticalSpaceItemDecoration(
                context,
                getItemSeparation(widget, getRecyclerHeight(), false),
                getInitialOffset(widget, getRecyclerHeight(), false)
            )
        } else {
            // Without slider mode only one screen of columns is kept. For example, 8 items with 3
            // columns are cut to 3; with allowSlider the full list stays scrollable.
            listToDraw = if (!widget.allowSlider && listToDraw.size > numColums) listToDraw.subList(0, numColums) else listToDraw

            if (widget.scrollMode == CMSBaseWidgetCarouselBO.ScrollMode.PAGER) {
                // Centered slides snap to the middle with CMSPagerSnapHelper; otherwise
                // CMSStartPagerSnapHelper is used.
                pagerSnapHelper = if (widget.centeredSlides) CMSPagerSnapHelper() else CMSStartPagerSnapHelper()
                // SnapHelper.attachToRecyclerView throws if the recycler already has an
                // OnFlingListener, such as one left by the previous bind's helper, so it is
                // cleared first.
                recyclerView?.onFlingListener = null
                pagerSnapHelper?.attachToRecyclerView(recyclerView)
                // The snap listener reports each new snapped position to onSnapPositionChange,
                // which drives dot selection.
                pagerSnapHelper?.let { snapHelper ->
                    val listener = CMSSnapOnScrollListener(snapHelper, CMSSnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
                        this)

                    recyclerView?.addOnScrollListener(listener)
                }
            } else {
                // In free-scroll mode the earlier snap helper is detached from the recycler.
                pagerSnapHelper?.attachToRecyclerView(null)
            }

            // This listener is added after clearOnScrollListeners, so it is registered once per
            // bind.
            recyclerView?.addOnScrollListener(onRecyclerScrollListener)

            // The indicator is sized from the full list size, not from the trimmed listToDraw.
            setupPagerIndicator(widget, finalList.size)
            setupArrowsWidgetsNavigation(widget)

            // Work out decoration with the gap and the borders
            val separation = getItemSeparation(widget, getRecyclerWidth(), true)
            // Item width is derived from the container's size minus padding, margins and gaps; see
            // getColumnWidth.
            colWidth = getColumnWidth(numColums, widget, separation, mainContainer)
            var initialOffset = getInitialOffset(widget, getRecyclerWidth(), true)
            var lastOffset = getLastOffset(widget, getRecyclerWidth(), true)

            // With a recycler 1000 px wide and colWidth 800, both offsets become (1000 - 800) / 2
            // = 100, which centers the first and last slides.
            if (widget.scrollMode == CMSBaseWidgetCarouselBO.ScrollMode.PAGER && widget.centeredSlides) {
                // Override initial and last offsets so that first and last slides look centered.
                // Calculate offset as half of remaining free space when subtracting colWidth from carousel width
                initialOffset = ((getRecyclerWidth() - colWidth) / 2f).toInt()
                lastOffset = initialOffset
            }

            // Paged carousels with any positive edge offset use the pager decoration, which also
            // receives colWidth; all other horizontal carousels use the plain spacing decoration.
            decoration = if (widget.scrollMode == CMSBaseWidgetCarouselBO.ScrollMode.PAGER && (initialOffset > 0 || lastOffset > 0))
                HorizontalSpaceItemDecorationPager(separation, initialOffset, lastOffset, colWidth)
            else
                HorizontalSpaceItemDecoration(separation, initialOffset, lastOffset)

            // Autoscroll is created here for the first layout; onHolderAttachedToWindow replaces
            // it with a fresh instance.
            if (widget.autoScroll && recyclerView != null) {
                autoscroll = CMSCarouselAutoscroll(widget.delay, widget.loop, widget.pauseOnInteraction, widget.numberOfColumns)
                autoscroll!!.initializeAutoScroll(recyclerView!!)
            }
        }

        recyclerView?.apply {
            // The layout manager is replaced on every bind, so starting position and orientation
            // always follow the current widget.
            layoutManager = getLayoutManager(widget, mainContainer, numColums, finalList.size)

            updateItemDecoration(this,decoration)
            // colWidth stays 0 on the grid path, so grid adapters receive a column size of 0.
            updateAdapterIfRequired(this, listToDraw, colWidth, widget)

            // Vertical-flex carousels get a touch listener bound to this recycler.
            if (currentWidget.isVerticalFlexDirection) this.addOnItemTouchListener(CMSCarouselItemTouchListener(this))
        }

        // Runs after the adapter and layout manager are set, so the nudge lands on laid-out items.
        if (pagerSnapHelper != null) forceSnap()
    }

    /**
     * Removes only the decoration at index 0 before adding the new one, so rebinding swaps that
     * single spacing decoration instead of adding more.
     */
    private fun updateItemDecoration(recycler: RecyclerView, decoration: RecyclerView.ItemDecoration) = with(recycler) {
        if (itemDecorationCount > 0) {
            removeItemDecorationAt(0)
        }
        addItemDecoration(decoration)
    }

    /**
     * The adapter is built once per recycler. Later binds refresh only a CMSSliceSliderAdapter,
     * with the widget's child widgets; other adapter types keep the data they were created with.
     */
    private fun updateAdapterIfRequired(
        recycler: RecyclerView,
        finalList: List<*>,
        columnSize: Int,
        widget: CMSBaseWidgetCarouselBO
    ) {
        if (recycler.adapter == null)
            recycler.adapter = getAdapter(finalList, columnSize, widget.viewAllCategoryId)
        else {
            val adapter = recycler.adapter
            if (adapter is CMSSliceSliderAdapter)
                adapter.updateData(widget.childrenWidgets)
        }
    }

    /**
     * A one-pixel scroll gives the attached snap helper a scroll to settle, so the carousel ends
     * on a snap position even before the user touches it.
     */
    private fun forceSnap() {
        recyclerView?.smoothScrollBy(1, 1)
    }

    /**
     * Example: recycler 1000 px, container padding 0, margins 10 + 10, two columns with separation
     * 10. The gap share is (2 - 1) * 10 * 2 = 20, so (1000 - 0 - 20 - 20) / 2 = 480. The divisor
     * is the widget's numberOfColumns, while the gap share uses the floored numColums.
     */
    fun getColumnWidth(numColums: Int, widget: CMSBaseWidgetCarouselBO, separation: Int, mainContainer: View): Int {
        val padding = mainContainer.paddingStart + mainContainer.paddingLeft
        // A single column has no gaps, so nothing is subtracted for separation.
        val paddingHorizontal = if (numColums == 1) 0 else ((numColums - 1) * separation) * 2
        var margin = 0
        if (mainContainer.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = mainContainer.layoutParams as ViewGroup.MarginLayoutParams
            margin = params.rightMargin + params.leftMargin
        }
        return ((getRecyclerWidth() - padding - margin - paddingHorizontal)/widget.numberOfColumns).toInt()
    }

    /**
     * Grids always get at least 3 columns: numberOfColumns 4.7 gives 4, and 2 gives 3. Horizontal
     * carousels are clamped to the list size, so 3.5 columns with 2 items gives 2, and an empty
     * list gives 1.
     */
    fun getNumColumns(widget: CMSBaseWidgetCarouselBO, listSize: Int): Int {
        return if (isVerticalLayout(widget)) {
            max(3, floor(widget.numberOfColumns.toDouble()).toInt())
        } else {
            max(1, min(listSize, floor(widget.numberOfColumns.toDouble()).toInt()))
        }
    }

    /**
     * Single-row carousels use StartingPositionLinearLayoutManager with a start position;
     * multi-row ones use a horizontal GridLayoutManager.
     */
    private fun getLayoutManager(widget: CMSBaseWidgetCarouselBO, mainContainer: View, numColums: Int, listSize: Int): RecyclerView.LayoutManager {
        return if (widget.numberOfRows < 2) {
            val scrollSpeed = calculateScrollTransitionSpeed(widget)
            val carouselLayoutManager =
                StartingPositionLinearLayoutManager(mainContainer.context, getOrientationAccordingToFlexDirection(widget), scrollSpeed, widget.fxSlide, false)
            // In loop mode start near the middle of the looping range, aligned to the first item
            val realInitialPos = ((if (widget is CMSWidgetSliceSliderBO) widget.initialSlide else 0) + if (widget.loop) 16383 - (16383 % listSize) else 0)
            carouselLayoutManager.setTargetStartPos(realInitialPos, 0)
            // The first dot or counter is selected from the same start position; with 5 items,
            // 16380 % 5 + 1 shows "1".
            selectDot(realInitialPos)
            carouselLayoutManager
        } else {
            // With horizontal orientation the span count is the number of stacked rows. On this
            // path it is at least 3, because getNumColumns returns at least 3 when numberOfRows is
            // above 1.
            GridLayoutManager(mainContainer.context, max(1, numColums), RecyclerView.HORIZONTAL, false)
        }
    }

    private fun isVerticalLayout(verticalLayoutWidget: CMSBaseWidgetCarouselBO) = (verticalLayoutWidget.numberOfRows > 1)

    /**
     * The default lets the carousel wrap its content; subclasses may return a fixed estimate.
     */
    open fun getApproximateHeight(widget: CMSBaseWidgetCarouselBO): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Horizontal item gap measured against the recycler width, for callers outside the bind path.
     */
    fun getHorizontalSeparation(widget: CMSBaseWidgetCarouselBO) = getItemSeparation(widget, getRecyclerWidth(), true)

    /**
     * A missing internalSpaceBetweenElements means no gap; otherwise it is parsed as pixels or as
     * a percent of sizeMeasured.
     */
    fun getItemSeparation(
        widget: CMSBaseWidgetCarouselBO,
        sizeMeasured: Int,
        isWidth: Boolean,
    ): Int {
        val spaceBetweenMeasure = widget.internalSpaceBetweenElements
        return if (spaceBetweenMeasure != null) parseUnitMeasurement(spaceBetweenMeasure, sizeMeasured, isWidth) else 0
    }

    /**
     * A null internalInitialOffset gives 0; any other value goes through parseUnitMeasurement.
     */
    fun getInitialOffset(widget: CMSBaseWidgetCarouselBO, sizeMeasured: Int, isWidth: Boolean): Int {
        val initialOffset = widget.internalInitialOffset
        return if (initialOffset != null) parseUnitMeasurement(initialOffset, sizeMeasured, isWidth) else 0
    }

    private fun getLastOffset(widget: CMSBaseWidgetCarouselBO, sizeMeasured: Int, isWidth: Boolean): Int {
        val lastOffset = widget.internalLastOffset
        // Unlike the other measures, an empty last offset is also treated as 0 instead of being
        // parsed.
        return if (lastOffset != null && lastOffset.isNotEmpty()) parseUnitMeasurement(lastOffset, sizeMeasured, isWidth) else 0
    }

    /**
     * Percent measures are resolved against sizeMeasured through
     * CMSUnitMeasurement.getValueFromPercent; other measures use the parsed value directly.
     */
    private fun parseUnitMeasurement(measure: String, sizeMeasured: Int, isWidth: Boolean): Int {
        val unitMeasurement = CMSUnitMeasurement(measure)
        return if (unitMeasurement.isPercent) unitMeasurement.getValueFromPercent(sizeMeasured) else unitMeasurement.value
    }

    /**
     * Vertical flex direction lays the carousel out vertically; every other direction scrolls
     * horizontally.
     */
    private fun getOrientationAccordingToFlexDirection(widget: CMSBaseWidgetCarouselBO) = if (widget.isVerticalFlexDirection) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL

    /**
     * Scroll speed is widget.speed * 1000 divided by the recycler's height for grids and by its
     * width otherwise, so a given speed setting scales with the carousel's size.
     */
    open fun calculateScrollTransitionSpeed(widget: CMSBaseWidgetCarouselBO) = (widget.speed * 1000) / (getRecyclerHeight().takeIf { isVerticalLayout(widget) } ?: getRecyclerWidth())

    /**
     * Shows the indicator only for paged carousels with more than one item. Its color theme comes
     * from the child widget at this holder's layout position, and it is placed and drawn before
     * any dot is selected.
     */
    open fun setupPagerIndicator(widget: CMSBaseWidgetCarouselBO, listSize: Int) {
        viewToAddPagerIndicator?.let { pagerIndicator ->
            if (shouldShowIndicators(widget, listSize)) {
                // The holder's layout position is the index used to look up a child widget for the
                // theme; a missing child falls back to the light theme.
                val finalRealPos = getLayoutPosition()
                val widgetTheme = currentWidget.childrenWidgets.getOrNull(finalRealPos)
                // In case the carousel has the a different theme it should paint the accent colors in cms_light or cms_dark.
                val tintColor = getListener()?.getCustomTheme(widgetTheme) ?: widgetTheme?.cmsTheme ?: CMSTheme.LightTheme

                pagerIndicator.visibility = View.VISIBLE

                putIndicatorViewInPosition(pagerIndicator, widget.pagerPosition)

                drawPagerIndicator(pagerIndicator, listSize, widget.pagerStyle, tintColor)
            } else {
                pagerIndicator.visibility = View.GONE
            }
        }

    }

    /**
     * Re-anchors the indicator inside a ConstraintLayout parent by editing a clone of the parent's
     * constraints and applying it back. TOP_LEFT, TOP_CENTER and TOP_RIGHT pin it to the top edge;
     * RIGHT pins it to the end edge between top and bottom. Other positions keep the cloned
     * constraints.
     */
    private fun putIndicatorViewInPosition(pagerIndicator: ViewGroup, pagerPosition: CMSBaseWidgetCarouselBO.PagerScreenPosition) {
        val layout = pagerIndicator.parent as? ConstraintLayout
        layout?.let {
            // we have to change the target view (drawPagerIndicator) in order to calculate its positions
            val pagerId = pagerIndicator.id
            val linearLayout = pagerIndicator as? LinearLayout
            val constraintSet = ConstraintSet().apply {
                clone(layout)
            }
            // Editing this Layout changes the cloned set directly, so clearConstraints removes
            // every old anchor before new ones are connected.
            val pagerTargetId = constraintSet.getConstraint(pagerId).layout

            // NONE keeps the indicator's existing layout params; every other position makes it
            // wrap its content.
            if (pagerPosition != CMSBaseWidgetCarouselBO.PagerScreenPosition.NONE)
            // the indicator wraps its content
                pagerIndicator.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)



            when (pagerPosition) {
                CMSBaseWidgetCarouselBO.PagerScreenPosition.TOP_LEFT -> {
                    pagerTargetId.clearConstraints()
                    // Start and top are tied to the parent while end and bottom are cleared, which
                    // pins the indicator to the top-left corner.
                    constraintSet.connect(pagerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    constraintSet.clear(pagerId, ConstraintSet.END)
                    constraintSet.connect(pagerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    constraintSet.clear(pagerId, ConstraintSet.BOTTOM)

                    linearLayout?.gravity = Gravity.CENTER
                    // Margins are given in dp (8 horizontal, 24 vertical) and converted to pixels
                    // in setMargins.
                    pagerTargetId.setMargins(DEFAULT_VERTICAL_INDICATOR_MARGIN_HORIZONTAL, DEFAULT_VERTICAL_INDICATOR_MARGIN_VERTICAL)
                }
                CMSBaseWidgetCarouselBO.PagerScreenPosition.TOP_CENTER -> {
                    pagerTargetId.clearConstraints()
                    // Tying both start and end to the parent centers the indicator horizontally at
                    // the top.
                    constraintSet.connect(pagerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    constraintSet.connect(pagerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.connect(pagerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    constraintSet.clear(pagerId, ConstraintSet.BOTTOM)

                    linearLayout?.gravity = Gravity.CENTER
                    pagerTargetId.setMargins(DEFAULT_VERTICAL_INDICATOR_MARGIN_HORIZONTAL, DEFAULT_VERTICAL_INDICATOR_MARGIN_VERTICAL)
                }
                CMSBaseWidgetCarouselBO.PagerScreenPosition.TOP_RIGHT -> {
                    pagerTargetId.clearConstraints()
                    // Clearing start and tying end puts the indicator against the right edge.
                    constraintSet.clear(pagerId, ConstraintSet.START)
                    constraintSet.connect(pagerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.connect(pagerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    constraintSet.clear(pagerId, ConstraintSet.BOTTOM)

                    linearLayout?.gravity = Gravity.CENTER
                    pagerTargetId.setMargins(DEFAULT_VERTICAL_INDICATOR_MARGIN_HORIZONTAL, DEFAULT_VERTICAL_INDICATOR_MARGIN_VERTICAL)
                }

                CMSBaseWidgetCarouselBO.PagerScreenPosition.RIGHT -> {

                    pagerTargetId.clearConstraints()
                    constraintSet.clear(pagerId, ConstraintSet.START)
                    constraintSet.connect(pagerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.connect(pagerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    // Tying both top and bottom centers the indicator vertically on the right
                    // side.
                    constraintSet.connect(pagerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

                    linearLayout?.gravity = Gravity.CENTER
                    pagerTargetId.setMargins(DEFAULT_VERTICAL_INDICATOR_MARGIN_HORIZONTAL, DEFAULT_VERTICAL_INDICATOR_MARGIN_VERTICAL)
                }

                else -> {

                }
            }
            // Nothing in the layout changes until the edited set is applied to the parent.
            constraintSet.applyTo(layout)


        }
    }

    /**
     * Resets all eight edge anchors of this Layout, so a position switch never keeps a constraint
     * from the previous placement.
     */
    private fun ConstraintSet.Layout.clearConstraints(){
        this.topToTop = ConstraintSet.UNSET
        this.topToBottom = ConstraintSet.UNSET
        this.bottomToBottom = ConstraintSet.UNSET
        this.bottomToTop = ConstraintSet.UNSET
        this.startToStart = ConstraintSet.UNSET
        this.startToEnd = ConstraintSet.UNSET
        this.endToEnd = ConstraintSet.UNSET
        this.endToStart = ConstraintSet.UNSET
    }

    /**
     * Converts both dp values to pixels and applies the same margin to both vertical edges and to
     * both horizontal edges.
     */
    private fun ConstraintSet.Layout.setMargins(horizontalMargin: Int, verticalMargin: Int){
        val horizontalMarginPx = CMSScreenUtils.dpToPx(horizontalMargin)
        val verticalMarginPx = CMSScreenUtils.dpToPx(verticalMargin)
        this.topMargin = verticalMarginPx
        this.bottomMargin = verticalMarginPx
        this.startMargin = horizontalMarginPx
        this.endMargin = horizontalMarginPx
    }

    /**
     * Anchors the arrows to one vertical and one horizontal edge of the ConstraintLayout parent
     * and moves the recycler's matching edge against the arrows. For example, TOP ties the
     * recycler's top to the arrows' bottom. Non-ConstraintLayout parents are left unchanged.
     */
    private fun putArrowsInPosition(arrowsView: View, parent: View, verticalSide: Int, horizontalSide: Int) {
        val constraintLayout = parent as? ConstraintLayout
        constraintLayout?.let {
            arrowsView.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val constraintSet = ConstraintSet().apply {
                clone(it)
            }
            constraintSet.connect(arrowsView.id, verticalSide, ConstraintSet.PARENT_ID, verticalSide)
            constraintSet.connect(arrowsView.id, horizontalSide, ConstraintSet.PARENT_ID, horizontalSide)
            // Keeps the recycler below top arrows, or above bottom ones, so the two don't overlap.
            recyclerView?.let { recycler -> constraintSet.connect(recycler.id, verticalSide, arrowsView.id, if (verticalSide == ConstraintSet.TOP) ConstraintSet.BOTTOM else ConstraintSet.TOP) }
            constraintSet.applyTo(constraintLayout)
        }

    }

    /**
     * Runs through post, so the label is filled on a later pass of the UI thread. The theme style
     * is set before the JSON content, and visibility is decided last from the rendered text.
     */
    private fun drawSlideDescription(finalRealPos: Int) {
        viewToAddDescriptionLabel?.post {
            val dataSlideDescription = getSlideDescriptionData(finalRealPos)
            setStyleTheme(finalRealPos)

            viewToAddDescriptionLabel?.setJsonData(
                dataSlideDescription, null, getTemplates(getListener(), dataSlideDescription),
                CMS.baseFontsUri, CMS.baseDefaultRegularFontUri, CMS.baseDefaultBoldFontUri,
                DJSNoBehaviour(), null, false
            )

            setVisibleSlideDescriptionLabel(dataSlideDescription)
        }
    }

    /**
     * The theme comes from the listener first, then from the child widget's own theme, then light;
     * the light or dark default text style is chosen from it.
     */
    private fun setStyleTheme(finalRealPos: Int) {
        val widgetByPosition = currentWidget.childrenWidgets.getOrNull(finalRealPos)
        val widgetTheme = getListener()?.getCustomTheme(widgetByPosition) ?: widgetByPosition?.cmsTheme ?: CMSTheme.LightTheme
        setSlideDescriptionLabelStyle(widgetTheme)
    }

    /**
     * Non-slice-slider widgets, or a slide with no description data, yield empty text, and the
     * label is then hidden.
     */
    private fun getSlideDescriptionData(finalRealPos: Int): String {
        return (currentWidget as? CMSWidgetSliceSliderBO)?.let { it.sliderDescriptionList?.get(finalRealPos)?.data }
            ?: ""
    }

    /**
     * Label shown only when description data exists and the rendered text has no {{...}}
     * placeholder left.
     */
    private fun setVisibleSlideDescriptionLabel(slideDescription: String) {
        viewToAddDescriptionLabel?.apply {
            this.visibility = if (slideDescription.isNotEmpty()) {
                // The description is hidden while it still holds an unresolved {{...}} placeholder
                if (this@CMSCarouselBaseHolder.viewToAddDescriptionLabel?.getText("")?.contains(invalidNameCategoryRegex) == true) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            } else {
                View.GONE
            }
        }
    }

    /**
     * Only a dark theme maps to the dark default style; every other theme uses the light one.
     */
    private fun getDefaultStyleAccordingToTheme(cmsTheme: CMSTheme): Int {
        return if (cmsTheme is CMSTheme.DarkTheme) R.style.CmsDarkDefaultStyle
        else R.style.CmsLightDefaultStyle
    }

    private fun setSlideDescriptionLabelStyle(cmsTheme: CMSTheme) {
        viewToAddDescriptionLabel?.setDefaultTextStyle(getDefaultStyleAccordingToTheme(cmsTheme))
    }

    /**
     * Indicators require PAGER scroll mode, displayComponentPager, and more than one item;
     * subclasses may widen or narrow this.
     */
    open fun shouldShowIndicators(widget: CMSBaseWidgetCarouselBO, listSize: Int): Boolean {
        var shouldDisplay = widget.scrollMode == CMSBaseWidgetCarouselBO.ScrollMode.PAGER && widget.displayComponentPager
        shouldDisplay = shouldDisplay && listSize > 1
        return shouldDisplay
    }

    /**
     * Rebuilds the indicator from scratch. The TEXT style, or any list over 10 items, gets a
     * "current/total" counter that starts at "1/total". Otherwise dots are drawn, but only as many
     * as fit across the recycler.
     */
    open fun drawPagerIndicator(pagerIndicator: ViewGroup, listSize: Int, indicatorStyle: CMSBaseWidgetCarouselBO.PagerStyle, theme: CMSTheme) {
        pagerIndicator.removeAllViews()
        if (indicatorStyle == CMSBaseWidgetCarouselBO.PagerStyle.TEXT || listSize > 10) {
            val textIndicator = LayoutInflater.from(pagerIndicator.context).inflate(R.layout.indicator_pager_style_text, pagerIndicator, false)
            pagerIndicator.addView(textIndicator)
            // Stored here so selectDot can wrap looping positions back into 1..listSize on the
            // counter.
            textIndicatorItemCount = listSize
            setProgressToTextIndicator(1, listSize)
        } else {
            val context = itemView.context
            val pagerIndicatorVO: PagerIndicatorVO = createPagerIndicatorFromPagerStyle(indicatorStyle, theme)
            val indicatorWidth = context.resources.getDimensionPixelOffset(pagerIndicatorVO.getPagerIndicatorWidth(true))
            val horizontalMargin = context.resources.getDimensionPixelOffset(R.dimen.slide_indicator_dots_margin).times(2)
            val recyclerWidth = getRecyclerWidth()
            // Example: recycler 1080 px, dot margin 4 px per side (8 total) and dot width 16 px
            // gives 1080 / 24 - 2 = 43 dots at most. Two dot widths are held back.
            val maxPagingDotsAllowed = recyclerWidth / (horizontalMargin + indicatorWidth) - 2

            val dotsToDraw = min(maxPagingDotsAllowed, listSize)
            (0 until dotsToDraw).forEach {
                val pagerPosition = PagerPosition(it, 0)
                val pagerTintColor = this.currentWidget.pagerTintColor
                // The last argument tells the dot view whether the container stacks dots
                // vertically.
                val indicatorView = pagerIndicatorVO.createPagerIndicatorView(context, pagerPosition, pagerTintColor, pagerIndicator is LinearLayout && pagerIndicator.orientation == LinearLayout.VERTICAL)
                pagerIndicator.addView(indicatorView, indicatorView.layoutParams)
            }
        }
    }

    /**
     * Restyles just the selected dot, with the child widget at finalRealPos supplying the tint and
     * the given theme supplying the indicator style.
     */
    private fun updateColorIndicatorAccordingToWidgetTheme(pagerStyle: CMSBaseWidgetCarouselBO.PagerStyle, selectedDot: View, finalRealPos: Int, tintColor: CMSTheme) {
        val pagerIndicatorVO: PagerIndicatorVO = createPagerIndicatorFromPagerStyle(pagerStyle, tintColor)
        val pagerPosition = createPagerPosition(finalRealPos)

        val pagerTintColor = this.currentWidget.childrenWidgets.get(finalRealPos)?.pagerTintColor
        pagerIndicatorVO.updatePagerIndicatorView(selectedDot, pagerPosition, pagerTintColor)
    }

    fun createPagerIndicatorFromPagerStyle(pagerStyle: CMSBaseWidgetCarouselBO.PagerStyle, tintColor: CMSTheme): PagerIndicatorVO {
        return PagerIndicatorVO.createFrom(pagerStyle, tintColor)
    }

    /**
     * Uses the same index for the dot and the selection, which marks the dot as the selected one.
     */
    fun createPagerPosition(finalRealPos: Int): PagerPosition {
        return PagerPosition(finalRealPos, finalRealPos)
    }

    /**
     * Restyles every dot against the selected one. The selected index is the position modulo the
     * dot count, so looping positions such as 16382 with 5 dots select dot 2. Nothing is drawn for
     * widgets without a pager style.
     */
    open fun updatePagerIndicators(finalRealPos: Int) {
        viewToAddPagerIndicator?.let { pagerIndicator ->
            (currentWidget as? CMSBaseWidgetCarouselBO)?.let {
                it.pagerStyle?.let { pagerStyle ->
                    val dotIndex: Int = if (pagerIndicator.childCount > 0) finalRealPos % pagerIndicator.childCount else 0
                    val tintColor = getThemeForPagerIndicator(dotIndex)
                    val pagerIndicatorVO: PagerIndicatorVO = createPagerIndicatorFromPagerStyle(pagerStyle, tintColor)

                    for (index in 0 until pagerIndicator.childCount) {
                        pagerIndicator.getChildAt(index)?.also { child ->
                            // each index is for selected point and dotIndex to get the real position
                            val pagerPosition = PagerPosition(index, dotIndex)
                            val pagerTintColor = this.currentWidget.pagerTintColor
                            pagerIndicatorVO.updatePagerIndicatorView(child, pagerPosition, pagerTintColor)
                        }
                    }
                }
            }
        }
    }

    /**
     * The child widget's theme is used only for vertical-flex slice sliders; every other carousel,
     * or a missing theme, gets the light theme.
     */
    private fun getThemeForPagerIndicator(dotIndex: Int): CMSTheme {
        val widgetTheme = currentWidget.childrenWidgets?.getOrNull(dotIndex)
        // In case the carousel has the a different theme it should paint the accent colors in cms_light or light_dark.
        val tintColor = getListener()?.getCustomTheme(widgetTheme) ?: widgetTheme?.cmsTheme

        return (currentWidget as? CMSWidgetSliceSliderBO)?.let {
            if (it.isVerticalFlexDirection) {
                // In case the Slice Slider carousel has the a different theme it should paint the accent colors in cms_light or light_dark.
                tintColor
            } else {
                null
            }
        } ?: CMSTheme.LightTheme
    }

    /**
     * Shared scroll listener. On each scroll state change it sends the first and last visible
     * positions, the state and the data to the holder listener. When scrolling stops it recolors
     * the arrows for the first visible item. Unknown layout managers report NO_POSITION for both.
     */
    private val onRecyclerScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val recyclerManager = recyclerView.layoutManager
            val (first, last) = when (recyclerManager) {
                is GridLayoutManager ->
                    Pair(recyclerManager.findFirstVisibleItemPosition(), recyclerManager.findLastVisibleItemPosition())
                is LinearLayoutManager ->
                    Pair(recyclerManager.findFirstVisibleItemPosition(), recyclerManager.findLastVisibleItemPosition())
                is StackLayoutManager ->
                    Pair(recyclerManager.findFirstVisibleItemPosition(), recyclerManager.findLastVisibleItemPosition())
                else -> Pair(RecyclerView.NO_POSITION, RecyclerView.NO_POSITION)
            }

            val sourceType = (currentWidget as? CMSWidgetProductCarouselBO)?.sourceType
            val carouselData = getCarouseScrollData(first, last, newState, sourceType)
            getListener()?.onCarouselChangeVisiblePositions(carouselData)

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                setUpArrowColor(first)
            }
        }
    }

    /**
     * Bundles the visible range and state with the full data list, the widget id, the optional
     * source type, and whether a snap helper is set.
     */
    private fun getCarouseScrollData(
        first: Int,
        last: Int,
        newState: Int,
        sourceType: String?
    ): CarouselScrollData =  CarouselScrollData(first , last, newState, dataList,
            currentWidget.id, sourceType, this.pagerSnapHelper != null)

    /**
     * fillAfter is false, so the container does not hold the animation's final transformation
     * after the fade ends.
     */
    private fun fadeIn(duration: Long): Animation {
        val fadeInAnimation = AlphaAnimation(0f, 1.0f).apply {
            interpolator = AccelerateInterpolator()
            setDuration(duration)
            fillAfter = false
        }
        return fadeInAnimation
    }

    /**
     * Autoscroll is stopped before the base holder is torn down.
     */
    override fun onDestroyHolder() {
        autoscroll?.stopAutoScroll()
        super.onDestroyHolder()
    }

    /**
     * On attach the holder reports the first visible item as the selected position, with scroll
     * state 0 (idle). An empty or unlaid recycler reports 0. Autoscroll and rewind are set up
     * again, and the arrows are recolored.
     */
    override fun onHolderAttachedToWindow() {
        super.onHolderAttachedToWindow()
        val recyclerManager = recyclerView?.layoutManager
        val firstVisiblePos = when (recyclerManager) {
            is GridLayoutManager -> recyclerManager.findFirstVisibleItemPosition()
            is LinearLayoutManager -> recyclerManager.findFirstVisibleItemPosition()
            is StackLayoutManager -> recyclerManager.findFirstVisibleItemPosition()
            else -> RecyclerView.NO_POSITION
        }
        val selectedPos = if (firstVisiblePos == RecyclerView.NO_POSITION) 0 else firstVisiblePos

        setUpCarrouselScrolling(currentWidget as? CMSBaseWidgetCarouselBO, recyclerView)

        val sourceType = (currentWidget as? CMSWidgetProductCarouselBO)?.sourceType
        val carouselData = getCarouseScrollData(selectedPos, selectedPos, 0, sourceType)
        getListener()?.onCarouselChangeVisiblePositions(carouselData)
        setUpArrowColor(firstVisiblePos)
    }

    /**
     * Autoscroll is set up before the rewinder, whose callback sets up autoscroll again.
     */
    private fun setUpCarrouselScrolling(carouselWidget: CMSBaseWidgetCarouselBO?, recyclerCarousel: RecyclerView?) {
        setUpAutoScrolling(carouselWidget, recyclerCarousel)
        setUpScrollRewinding(carouselWidget, recyclerCarousel)
    }

    /**
     * Removes any running autoscroll before creating a new one, so at most one instance from this
     * holder drives the recycler.
     */
    private fun setUpAutoScrolling(carouselWidget: CMSBaseWidgetCarouselBO?, recyclerCarousel: RecyclerView?) {
        if (carouselWidget?.autoScroll == true && recyclerCarousel != null) {
            autoscroll?.removeAutoScroll()
            autoscroll = CMSCarouselAutoscroll(carouselWidget.delay, carouselWidget.loop, carouselWidget.pauseOnInteraction, carouselWidget.numberOfColumns)
            autoscroll!!.initializeAutoScroll(recyclerCarousel)
        }
    }

    private fun setUpScrollRewinding(carouselWidget: CMSBaseWidgetCarouselBO?, recyclerCarousel: RecyclerView?) {
        if (carouselWidget?.rewind == true && recyclerCarousel != null) {
            // When the rewinder finishes, autoscroll is created again with the same widget
            // settings.
            scrollRewinder = CMSCarouselScrollRewinder(recyclerCarousel.context) {
                    setUpAutoScrolling(carouselWidget, recyclerCarousel)}
            scrollRewinder!!.init(recyclerCarousel)
        }
    }

    /**
     * Arrow tint comes from the listener for the child widget at position modulo the item count.
     * For example, 12 with 5 items picks child 2, and 0 or NO_POSITION picks child 0. A white
     * result, or no listener, leaves the arrows untinted.
     */
    private fun setUpArrowColor(position: Int = 0) {
        val carouselWidget = (currentWidget as? CMSBaseWidgetCarouselBO)
        val mainContainer = getViewToApplyBackgroundWidget()
        val leftIv: ImageView? = mainContainer?.findViewById(R.id.cms_arrows_item__img__left)
        val rightIv: ImageView? = mainContainer?.findViewById(R.id.cms_arrows_item__img__right)
        val context = leftIv?.context

        if (carouselWidget != null && leftIv != null && rightIv != null) {
            val color = getListener()?.getCMSCarouselArrowColor(carouselWidget, carouselWidget.childrenWidgets?.getOrNull(if (position > 0) position % dataList.size else 0))
                ?: Color.WHITE
            if (color != Color.WHITE && context != null) {
                // The listener's value is passed to ContextCompat.getColor, so it is treated as a
                // color resource id.
                leftIv.setColorFilter(ContextCompat.getColor(context, color))
                rightIv.setColorFilter(ContextCompat.getColor(context, color))
            }
        }
    }

    /**
     * Called by the snap listener with the new snapped adapter position.
     */
    override fun onSnapPositionChange(position: Int) {
        selectDot(position)
    }

    /**
     * A TextView as the first child means the text counter is in use and only the number changes.
     * Otherwise all dots are restyled, and then the selected dot and slide description are updated
     * for that position.
     */
    open fun selectDot(position: Int) {
        viewToAddPagerIndicator?.let { indicatorContainer ->
            when (indicatorContainer.getChildAt(0)) {
                is TextView -> setProgressToTextIndicator(position % textIndicatorItemCount + 1)
                else -> {
                    updatePagerIndicators(position)
                    viewToAddPagerIndicator?.let { pagerIndicator ->
                        pagerIndicator.doIfCurrentPositionIsValid(position, this::updateColorIndicatorAccordingToWidgetTheme, this::setUpSlideDescription)
                    }

                }
            }
        }
    }

    /**
     * Runs the two callbacks only when there are dots and the widget has a pager style. The
     * position wraps modulo the dot count, and the dot must have a matching child widget. A
     * missing child list maps to -1, which never exceeds an index, so nothing is styled.
     */
    private fun ViewGroup.doIfCurrentPositionIsValid(position: Int,
                                                     styleSelectedDot: (CMSBaseWidgetCarouselBO.PagerStyle, View, Int, CMSTheme) -> Unit,
                                                     showDescription: (Int) -> Unit) {
        if (this.childCount > 0) {
            (currentWidget as? CMSBaseWidgetCarouselBO)?.let {
                val pagerStyle = it.pagerStyle ?: return
                val realPos = position % this.childCount
                val childrenSize = currentWidget?.childrenWidgets?.size ?: DEFAULT_CHILDREN_SIZE
                val widgetByPosition = currentWidget.childrenWidgets.getOrNull(realPos)
                val widgetTheme = getListener()?.getCustomTheme(widgetByPosition) ?: widgetByPosition?.cmsTheme
                ?: CMSTheme.LightTheme

                if (childrenSize > realPos)
                    this.getChildAt(realPos)?.let { selectedDot ->
                        styleSelectedDot(pagerStyle, selectedDot, realPos, widgetTheme)
                        showDescription(realPos)
                    }
            }
        }
    }

    /**
     * Slice sliders with displaySlideDescription render the description; all other carousels hide
     * the label.
     */
    private fun setUpSlideDescription(finalRealPos: Int) {
        val sliceSliderWidget = currentWidget as? CMSWidgetSliceSliderBO
        if (sliceSliderWidget?.displaySlideDescription == true) drawSlideDescription(finalRealPos) else viewToAddDescriptionLabel?.visibility = View.GONE
    }

    /**
     * With itemCount 0 the existing total after "/" is kept. For example, "3/5" with value 4
     * becomes "4/5". With an explicit count, or no "/" present, the text is rebuilt as
     * "value/itemCount".
     */
    fun setProgressToTextIndicator(value: Int, itemCount: Int = 0) {
        viewToAddPagerIndicator?.let { pagerIndicator ->
            (pagerIndicator.getChildAt(0) as? TextView)?.apply {
                val text = if (itemCount==0 && this.text?.isNotEmpty() == true && this.text.indexOf("/") >= 0)
                    "$value/${this.text.subSequence(this.text.indexOf("/") + 1, this.text.length)}"
                else "$value/$itemCount"
                this.text = text
            }
        }
    }

    /**
     * Width and height are set separately, so a measure of (40, 0) changes only the arrows' width.
     */
    private fun setArrowsImageViewSize(widget: CMSBaseWidgetCarouselBO, leftArrow: ImageView?, rightArrow: ImageView?) {
        widget.arrowsComponentSize?.let { measures ->
            // Only positive measures are applied
            val (newWidth, newHeight) = measures

            if(newWidth > 0) {
                leftArrow?.layoutParams?.width = newWidth
                rightArrow?.layoutParams?.width = newWidth
            }

            if(newHeight > 0) {
                leftArrow?.layoutParams?.height = newHeight
                rightArrow?.layoutParams?.height = newHeight
            }

        }
    }

    /**
     * HEADER_RIGHT places the arrows at the top end of the container and BOTTOM_RIGHT at the
     * bottom end; other positions leave the inflated layout as it is.
     */
    private fun setArrowsPosition(arrowsView: View, parent: View, widget: CMSBaseWidgetCarouselBO) {
        widget.arrowPosition.let {
            when (it) {
                CMSBaseWidgetCarouselBO.ArrowPosition.HEADER_RIGHT -> putArrowsInPosition(arrowsView, parent, ConstraintSet.TOP, ConstraintSet.END)
                CMSBaseWidgetCarouselBO.ArrowPosition.BOTTOM_RIGHT -> putArrowsInPosition(arrowsView, parent, ConstraintSet.BOTTOM, ConstraintSet.END)
                else -> {

                }
            }
        }
    }

    /**
     * Each side loads its own custom icon only when its URL is present; an empty entry keeps the
     * default arrow image.
     */
    private fun setUpArrowImages(widget: CMSBaseWidgetCarouselBO, leftArrow: ImageView?, rightArrow: ImageView?) {
        widget.arrowCustomIcon?.let {
            val (firstArrowImage, secondArrowImage) = it
            if (!firstArrowImage.isNullOrEmpty()) leftArrow?.also { imageView -> loadArrowImage(firstArrowImage, imageView) }
            if (!secondArrowImage.isNullOrEmpty()) rightArrow?.also { imageView -> loadArrowImage(secondArrowImage, imageView) }
        }
    }

    /**
     * The URL passes through BitmapUtils.addTimestamp before CMSImageHelper loads it into the
     * view.
     */
    private fun loadArrowImage(backgroundImageUrl: String, image: ImageView) {
        CMSImageHelper.loadImage(BitmapUtils.addTimestamp(backgroundImageUrl, null), image)
    }

    /**
     * Inflates the arrow row into the container, positions it, sizes and skins it, wires clicks,
     * and adds a listener that updates arrow visibility when scrolling stops.
     */
    private fun setupArrowsWidgetsNavigation(widget: CMSBaseWidgetCarouselBO) {
        // A rebound holder drops the arrows of its earlier bind, so at most one set is shown.
        viewToDisplayComponentArrows?.let { container -> (container.findViewById<View>(R.id.cms_arrows_item__img__left)?.parent as? View)?.let(container::removeView) }
        if (widget.displayComponentArrows) {
            viewToDisplayComponentArrows?.let { mainContainer ->
                val parentContext = mainContainer.context
                val view = LayoutInflater.from(parentContext).inflate(R.layout.cms_arrows_item, mainContainer, false)
                val leftIv: ImageView? = view.findViewById(R.id.cms_arrows_item__img__left)
                val rightIv: ImageView? = view.findViewById(R.id.cms_arrows_item__img__right)
                mainContainer.addView(view)
                setArrowsPosition(view, mainContainer, widget)

                // Loop carousels show both arrows from the start; others only make the right arrow
                // visible here.
                initArrowsImageViewVisibility(leftIv, rightIv, widget.loop)
                setArrowsImageViewSize(widget, leftIv, rightIv)
                setUpArrowImages(widget, leftIv, rightIv)
                setUpArrowColor()
                setOnArrowsImageViewClickListener(leftIv, rightIv)

                recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Visibility is updated only in paged mode, where the snap helper can
                            // report the resting position.
                            pagerSnapHelper?.getSnapPosition(recyclerView)?.let {
                                val itemCount = recyclerView.layoutManager?.itemCount ?: 0
                                setArrowsImageViewVisibility(itemCount, it, leftIv, rightIv)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Left arrow moves backward and right arrow forward; both also pass the two arrows so their
     * visibility can change.
     */
    private fun setOnArrowsImageViewClickListener(leftArrow: ImageView?, rightArrow: ImageView?) {
        leftArrow?.setOnClickListener { onArrowImageViewClickListener(false, leftArrow, rightArrow) }
        rightArrow?.setOnClickListener { onArrowImageViewClickListener(true, leftArrow, rightArrow) }
    }

    /**
     * Works only in paged mode with a layout manager. It asks the snap helper for the next snap
     * target in the given direction, updates arrow visibility one step beyond it, and scrolls by
     * the width of the target view times the direction. The scroll is skipped when the target view
     * is not laid out.
     */
    private fun onArrowImageViewClickListener(forward: Boolean, leftArrow: ImageView?, rightArrow: ImageView?) {
        val recyclerView = recyclerView ?: return
        val pagerSnapHelper = pagerSnapHelper ?: return

        val direction = if (forward) 1 else -1
        val currentLayoutManager = recyclerView.layoutManager
        if (currentLayoutManager != null) {
            val targetSnapPosition = pagerSnapHelper.findTargetSnapPosition(currentLayoutManager, direction, direction)
            setArrowsImageViewVisibility(currentLayoutManager.itemCount, targetSnapPosition + direction, leftArrow, rightArrow)
            val view = currentLayoutManager.findViewByPosition(targetSnapPosition)
            if (view != null) {
                val offset = view.width * direction
                recyclerView.smoothScrollBy(offset, 0)
            }
        }
    }

    /**
     * Outside loop mode the left arrow keeps its inflated visibility; later visibility updates
     * depend on the position.
     */
    private fun initArrowsImageViewVisibility(leftArrow: ImageView?, rightArrow: ImageView?, isLoop: Boolean) {
        if (isLoop) {
            leftArrow?.visibility = View.VISIBLE
            rightArrow?.visibility = View.VISIBLE
        } else {
            rightArrow?.visibility = View.VISIBLE
        }
    }

    /**
     * Example with 5 items: position 4 or more hides the right arrow, position 0 or less hides the
     * left one, and positions 1 to 3 show both.
     */
    private fun setArrowsImageViewVisibility(itemCount: Int, position: Int, leftArrow: ImageView?, rightArrow: ImageView?) {
        if (position >= itemCount - 1) {
            leftArrow?.visibility = View.VISIBLE
            rightArrow?.visibility = View.INVISIBLE
        }
        else if (position <= 0) {
            leftArrow?.visibility = View.INVISIBLE
            rightArrow?.visibility = View.VISIBLE
        } else {
            leftArrow?.visibility = View.VISIBLE
            rightArrow?.visibility = View.VISIBLE
        }
    }

    companion object{
        /**
         * The -1 fallback for a missing child list keeps doIfCurrentPositionIsValid from styling
         * any dot.
         */
        private const val DEFAULT_CHILDREN_SIZE = -1
        /**
         * Indicator margins in dp, converted to pixels in setMargins.
         */
        private const val DEFAULT_VERTICAL_INDICATOR_MARGIN_HORIZONTAL = 8
        private const val DEFAULT_VERTICAL_INDICATOR_MARGIN_VERTICAL = 24
        /**
         * Matches any {{...}} placeholder left in rendered description text.
         */
        private const val PATTERN_CATEGORY_REGEX = "\\{\\{.*\\}\\}"
        const val ELEMENT_APROX_HEIGHT = 35
        const val PRELOAD_IMAGE_RATIO = 1.5
        /**
         * Fade-in duration in milliseconds, used when a non-empty list is bound.
         */
        const val ANIMATION_DURATION = 1500L
    }
}
