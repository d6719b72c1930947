/*
 * Builds a scrollable table widget from a CMSWidgetTableBO inside a list row, choosing one of four
 * sub-layouts depending on whether the first column and/or first row is sticky. Every cell gets
 * the same width, derived from the screen width, the style's horizontal margins and the configured
 * column count. In sticky-column modes each content row is split between a fixed column table and
 * the scrolling body. Measured heights are recorded in strict alternating order and later paired
 * up, so both halves of a row get the larger height. Touch listeners stop the parent recycler from
 * intercepting gestures, snap horizontal scrolling to column boundaries and, when both row and
 * column are sticky, keep two vertical scroll views in step.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TableRow.LayoutParams
import android.widget.TextView
import androidx.annotation.LayoutRes
import kotlin.math.roundToInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTableContentItemBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetTableBO
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter

/**
 * Inflates the table container without attaching it to parent; parent is kept to reach its context
 * for the inflater and style attributes.
 */
class CMSTableHolder(val parent: ViewGroup, listener: CMSBaseHolderListener?) :
    CMSBaseHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.row_cms_widget_table_container,
            parent,
            false
        ),
        listener
    ) {

    companion object {
        /**
         * Column count used as the width divisor when the widget's tableStyles gives no
         * tableColumns.
         */
        const val MINIMUM_COLUMNS_VISIBLE = 1
    }

    private var constraintLayout: ConstraintLayout? = null
    private var scrollView: ScrollView? = null
    private var scrollViewBody: ScrollView? = null
    private var headerScrollView: HorizontalScrollView? = null
    /**
     * When this lookup is null, bindWidget returns before drawing anything; the same view is
     * handed out by every getViewToApply* override.
     */
    private val mainContainer = itemView.findViewById(R.id.row_cms_table__constraint__root_container) as ConstraintLayout?
    private var layoutParams: LayoutParams? = null
    private var isColumnSticky = false
    private var isRowSticky = false
    /**
     * Pixel width of one cell, also used as the snapping step for horizontal scrolling.
     */
    private var widthTextView: Int = 0
    /**
     * Column index the header scroll view last snapped to.
     */
    private var currentColumn = 0
    /**
     * Null when the bound widget is not a table, in which case bindWidget does nothing.
     */
    private var widget: CMSWidgetTableBO? = null

    private val inflater = LayoutInflater.from(parent.context)

    // Tables
    private var tableBody: TableLayout? = null
    /**
     * Holds the header row in modes with a sticky first row.
     */
    private var tableLayoutRowSticky: TableLayout? = null
    /**
     * Holds one cell per row (header plus first values) when the first column is sticky.
     */
    private var tableLayoutColumnSticky: TableLayout? = null
    /**
     * Corner cell shown above the sticky column when both the first row and first column are
     * sticky.
     */
    private var tableLayoutColumnRowSticky: TableLayout? = null

    // Calculate height row
    private var heightTableRow = mutableListOf<Int>()

    // Checks
    private var isColumnAndRowSticky: Boolean = isColumnSticky && isRowSticky

    /**
     * Views and recorded heights from a previous bind are cleared first, so rebinding does not add
     * rows twice or shift the height pairing.
     */
    override fun bindWidget(widgetBO: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {
        this.widget = widgetBO as? CMSWidgetTableBO
        this.widget?.let {
            val mainRoot = mainContainer ?: return
            // Height pairing depends on the exact order of additions, so the list must start
            // empty.
            heightTableRow.clear()
            tableBody?.removeAllViews()
            tableLayoutRowSticky?.removeAllViews()
            tableLayoutColumnSticky?.removeAllViews()
            tableLayoutColumnRowSticky?.removeAllViews()
            isColumnSticky = it.tableStyles?.firstColumnSticky == true
            isRowSticky = it.tableStyles?.firstRowSticky == true
            // Recomputed here because the field initializer ran while both flags were still false.
            isColumnAndRowSticky = isColumnSticky && isRowSticky

            // True whenever the first column is sticky, with or without a sticky row.
            val isAnyStickyEnabled = isColumnAndRowSticky || isColumnSticky

            // Must run before any cell is created, since layoutParams is built from widthTextView.
            calculatedWidthTextView(mainRoot)
            layoutParams = LayoutParams(widthTextView, LayoutParams.MATCH_PARENT)
            // The combined case is checked first; otherwise it would fall into the column-only
            // branch.
            if (isColumnAndRowSticky) {
                bindViewsColumnAndRowStickyTable(mainRoot)
                // Only this mode has a separate body scroll view, which is linked to scrollView
                // and guarded against parent interception.
                syncVerticalScroll()
                scrollViewBody?.let { disableParentVerticalScrollInterception(it) }
                fillHeader(tableLayoutRowSticky, true)
                fillHeaderColumnSticky(tableLayoutColumnRowSticky)
            } else if (isColumnSticky) {
                bindViewsColumnStickyTable(mainRoot)
                fillHeader(tableBody, true)
                fillHeaderColumnSticky(tableLayoutColumnSticky)
            } else if (isRowSticky) {
                bindViewsRowStickyTable(mainRoot)
                fillHeader(tableLayoutRowSticky, false)
            } else {
                bindViewsDefaultTable(mainRoot)
                fillHeader(tableBody, false)
            }

            // scrollView is looked up by bindCommonViewsTable in every mode.
            scrollView?.let { scroll ->
                disableParentVerticalScrollInterception(scroll)
            }
            // For each content row the sticky cell is added before the body row, so recorded
            // heights alternate sticky cell, body row.
            it.tableContent?.forEach { models ->
                if (isAnyStickyEnabled) {
                    fillColumnSticky(models)
                }
                fillTableBody(models, isAnyStickyEnabled)
            }

            constraintLayout?.visibility = View.VISIBLE
            // Snaps the horizontal scroll to a column edge when the finger lifts.
            headerScrollView?.run {
                setOnTouchListener { _, event ->
                    headerScrollView?.performClick()
                    calculateScrollHorizontal(event, headerScrollView!!)
                }
            }

            // Runs only after all rows are added, because pairing needs the complete height list.
            if (isAnyStickyEnabled) {
                calculatedHeightTableRow()
            }
        }
    }

    override fun getViewToApplyBackgroundWidget(): ConstraintLayout? = mainContainer

    override fun getViewToApplyMarginsWidget(): ConstraintLayout? = mainContainer

    override fun getViewToApplyPaddingWidget(): ConstraintLayout? = mainContainer

    override fun getViewToApplyDrawBorderWidget(): ConstraintLayout? = mainContainer

    override fun getViewToApplyShadowWidget(): ConstraintLayout? = mainContainer


    /**
     * Searches only inside the sub-layout chosen by a bind*Table method, so constraintLayout must
     * be set before calling it.
     */
    private fun <T : View> findView(id: Int): T? {
        return constraintLayout?.findViewById<T?>(id)
    }

    /**
     * The same ids resolve to different views depending on which sub-layout constraintLayout
     * currently points to.
     */
    private fun bindCommonViewsTable() {
        scrollView = findView(R.id.cms_table__scrollview__container)
        tableBody = findView(R.id.cms_table__table_layout__no_sticky)
        headerScrollView = findView(R.id.cms_table__horizontal_scroll_view)
    }

    private fun bindViewsColumnAndRowStickyTable(rootView: ConstraintLayout?) {
        constraintLayout =
            rootView?.findViewById<ConstraintLayout>(R.id.cms_row__layout_table__row_and_column_sticky)
        tableLayoutColumnRowSticky =
            findView(R.id.cms_table__table_layout__header_first_column_row_sticky)
        tableLayoutColumnSticky = findView(R.id.cms_table__table_layout__first_column_sticky)
        tableLayoutRowSticky = findView(R.id.cms_table__table_layout__header_sticky)
        scrollViewBody = findView(R.id.cms_table__scrollview__body)
        bindCommonViewsTable()
    }

    private fun bindViewsDefaultTable(rootView: ConstraintLayout?) {
        constraintLayout =
            rootView?.findViewById<ConstraintLayout>(R.id.cms_row__layout_table__no_sticky)
        bindCommonViewsTable()
    }

    private fun bindViewsColumnStickyTable(rootView: ConstraintLayout?) {
        constraintLayout =
            rootView?.findViewById<ConstraintLayout>(R.id.cms_row__layout_table__first_column_sticky)
        tableLayoutColumnSticky = findView(R.id.cms_table__table_layout__first_column_sticky)
        bindCommonViewsTable()
    }

    private fun bindViewsRowStickyTable(rootView: ConstraintLayout?) {
        constraintLayout =
            rootView?.findViewById<ConstraintLayout>(R.id.cms_row__layout_table__first_row_sticky)
        tableLayoutRowSticky = findView(R.id.cms_table__table_layout__header_sticky)
        bindCommonViewsTable()
    }

    /**
     * Calculate the scroll for horizontal
     * @param event
     * @param scrollable
     */
    private fun calculateScrollHorizontal(
        event: MotionEvent,
        scrollable: HorizontalScrollView
    ): Boolean {
        // Example: widthTextView 300 and scrollX 760 give column 2 with remainder 160; since 160 >
        // 150 the column becomes 3 and the view scrolls to 900.
        return if (event.action == MotionEvent.ACTION_UP) {
            val currentScrollX = scrollable.scrollX
            var column = currentScrollX / widthTextView
            if ((currentScrollX % widthTextView) > widthTextView / 2) {
                column++
            }
            scrollable.smoothScrollTo(widthTextView * column, 0)
            this.currentColumn = column
            true
        } else {
            // On any other action the recycler is told not to intercept, and returning false lets
            // the scroll view keep handling the gesture.
            this.listener?.recycler?.requestDisallowInterceptTouchEvent(true)
            false
        }
    }

    /**
     * Calculate a width for the textViews
     * @param mainRoot
     */
    private fun calculatedWidthTextView(mainRoot: ConstraintLayout) {
        // Margins arrive divided by the rounded density and are multiplied back by the real
        // density below.
        val textAppearanceMargin = getMarginHorizontalFromStyle(parent.context)
        // Example: a width of 1080 px, margins summing to 32, density 3.0 and 3 columns give (1080
        // − 96) / 3 = 328 px per cell.
        widthTextView =
            (mainRoot.resources.displayMetrics.widthPixels - (textAppearanceMargin * mainRoot.resources.displayMetrics.density).toInt()) / (this.widget?.tableStyles?.tableColumns
                ?: MINIMUM_COLUMNS_VISIBLE)
    }

    /**
     * Add the first cell of a row to the sticky column
     * @param tableItem
     */
    private fun fillColumnSticky(tableItem: List<CMSTableContentItemBO>) {
        // Inflated with the sticky table as parent only to get its layout params; the row is
        // attached explicitly below.
        val tableRowBody =
            inflater.inflate(
                R.layout.row_cms_widget_table_row,
                tableLayoutColumnSticky,
                false
            ) as? LinearLayout
        // An empty content row makes first() throw NoSuchElementException.
        tableRowBody?.let { rowBody ->
            fillTableCell(
                rowBody.findViewById(R.id.cms_table__table_row__body),
                tableItem.first().value,
                R.layout.cms_table_text_view
            )
            tableLayoutColumnSticky?.addView(rowBody)
            // Recorded right after the row is added, so it pairs with the body row height that
            // fillTableBody adds next.
            heightTableRow.add(getMeasureHeight(rowBody))
        }
    }

    /**
     * Add the headers
     * @param tableHeader
     * @param hasColumnSticky
     */
    private fun fillHeader(tableHeader: TableLayout?, hasColumnSticky: Boolean) {
        val tableRowHeader =
            inflater.inflate(R.layout.row_cms_widget_table_row_header, tableHeader, false)
        (tableRowHeader as? LinearLayout)?.let { rowHeader ->
            val headerRow =
                rowHeader.findViewById<TableRow>(R.id.cms_table__table_row__header)

            // Header names come from the last content row's columnName values. An empty
            // tableContent gives no header names. With a sticky column, the first name is dropped
            // because fillHeaderColumnSticky shows it.
            widget?.tableContent?.lastOrNull()?.run {
                if (hasColumnSticky) {
                    drop(1)
                } else {
                    this
                }
            }?.forEach { item ->
                fillTableCell(headerRow, item.columnName, R.layout.cms_table_text_view_header)
            }
            tableHeader?.addView(rowHeader)
            // Stored as the first header height; in sticky-column modes it pairs with the height
            // added by fillHeaderColumnSticky.
            heightTableRow.add(getMeasureHeight(rowHeader))
        }
    }

    /**
     * Add the header of the sticky column
     * @param tableHeader
     */
    private fun fillHeaderColumnSticky(tableHeader: TableLayout?) {
        // Produces the header for the sticky column, using the first columnName of the last
        // content row.
        val tableRowHeader =
            inflater.inflate(R.layout.row_cms_widget_table_row_header, tableHeader, false)
        (tableRowHeader as? LinearLayout)?.let { rowHeader ->
            fillTableCell(
                rowHeader.findViewById(R.id.cms_table__table_row__header),
                widget?.tableContent?.lastOrNull()?.firstOrNull()?.columnName,
                R.layout.cms_table_text_view_header
            )
            tableHeader?.addView(rowHeader)
            heightTableRow.add(getMeasureHeight(rowHeader))
        }
    }

    /**
     * Add a row to the tableBody
     *
     */
    private fun fillTableBody(
        tableItem: List<CMSTableContentItemBO>,
        hasColumnSticky: Boolean
    ) {
        val tableRowBody =
            inflater.inflate(R.layout.row_cms_widget_table_row, tableBody, false)
        (tableRowBody as? LinearLayout)?.let { rowBody ->
            val bodyRow =
                rowBody.findViewById<TableRow>(R.id.cms_table__table_row__body)
            (if (hasColumnSticky) {
                // The first value is skipped because fillColumnSticky already shows it in the
                // sticky column.
                tableItem.drop(1)
            } else {
                tableItem
            }).forEach { item ->
                fillTableCell(bodyRow, item.value, R.layout.cms_table_text_view)
            }
            tableBody?.addView(rowBody)
            // Paired with the sticky cell height recorded just before it when a sticky column is
            // enabled.
            heightTableRow.add(getMeasureHeight(rowBody))
        }
    }

    /**
     * Method to fill all cel of the table
     * @param tableRow
     * @param cellText
     * @param layoutId
     */
    private fun fillTableCell(tableRow: TableRow?, cellText: String?, @LayoutRes layoutId: Int) {
        // Each cell is inflated from layoutId and must contain a TextView with id
        // cms_table__text_view to receive the text.
        val rowText = inflater.inflate(layoutId, tableRow, false) as? LinearLayout
        rowText?.findViewById<TextView>(R.id.cms_table__text_view)?.text = cellText
        rowText?.layoutParams = layoutParams
        tableRow?.addView(rowText)
    }

    /**
     * Prevent the parent recycler from intercepting the touch events of the scroll view
     *
     */
    private fun disableParentVerticalScrollInterception(scrollView: ScrollView) {
        // Returning false leaves scrolling to the ScrollView itself; the listener only blocks the
        // recycler from taking the gesture.
        scrollView.setOnTouchListener { _, _ ->
            listener?.recycler?.requestDisallowInterceptTouchEvent(true)
            false
        }
    }

    private fun syncVerticalScroll() {
        // Both views share one listener, so scrolling either one moves both to the same scrollY,
        // keeping the sticky column aligned with the body.
        val onScrollChangeListener = View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            scrollView?.scrollTo(0, scrollY)
            scrollViewBody?.scrollTo(0, scrollY)
        }
        scrollView?.setOnScrollChangeListener(onScrollChangeListener)
        scrollViewBody?.setOnScrollChangeListener(onScrollChangeListener)
    }

    /**
     * Method to set a height of all tableRow
     *
     */
    private fun calculatedHeightTableRow() {
        // In column-only mode, heights [H, C, s1, b1] become [max(H,C), max(s1,b1)]; index 0 goes
        // to each table's header and the rest to the matching rows. Row-only and default modes
        // skip this step.
        getMaxValuesFromPairs(heightTableRow).also { maxValues ->
            if (isColumnAndRowSticky) {
                // Pair 0 holds the two header heights. The header and corner tables' first
                // children get that value, and the body rows use the remaining pairs.
                setTableRowHeights(tableLayoutColumnRowSticky, maxValues[0])
                setTableRowHeights(tableLayoutRowSticky, maxValues[0])
                setTableRowHeights(tableBody, maxValues.drop(1))
                setTableRowHeights(tableLayoutColumnSticky, maxValues.drop(1))
            } else if (isColumnSticky) {
                setTableRowHeights(tableBody, maxValues)
                setTableRowHeights(tableLayoutColumnSticky, maxValues)
            }
        }
    }

    /**
     * Method to set a height of the tableRow
     * @param tableLayout
     * @param heightRow
     */
    private fun setTableRowHeights(tableLayout: TableLayout?, heightRow: Int) {
        (tableLayout?.getChildAt(0) as LinearLayout).layoutParams.height = heightRow
    }

    /**
     * heightList must have at least as many entries as tableLayout has children, because each
     * child reads heightList[index].
     */
    private fun setTableRowHeights(tableLayout: TableLayout?, heightList: List<Int>) {
        tableLayout?.children?.forEachIndexed { index: Int, view: View ->
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                heightList[index]
            )
            (view as? LinearLayout)?.layoutParams = params
        }
    }

    private fun getMeasureHeight(child: View): Int {
        // An UNSPECIFIED spec on both axes measures the row at its natural size before any layout
        // pass has run.
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        child.measure(spec, spec)
        return child.measuredHeight
    }

    // Keeps the larger height of each consecutive pair of measured rows
    private fun getMaxValuesFromPairs(intList: List<Int>): List<Int> {
        val maxValuesList = mutableListOf<Int>()
        // Example: [40, 52, 60, 48] gives [52, 60]; with an odd count the last value is ignored,
        // and an empty or one-item list gives an empty result.
        for (i in 0..<intList.size - 1 step 2) {
            maxValuesList.add(Math.max(intList[i], intList[i + 1]))
        }
        return maxValuesList
    }

    private fun getMarginHorizontalFromStyle(context: Context): Int {
        val attributes =
            context.obtainStyledAttributes(
                R.style.CMSTableRoot,
                intArrayOf(
                    android.R.attr.layout_marginStart,
                    android.R.attr.layout_marginEnd
                )
            )
        // Both margins are read from the CMSTableRoot style, and 0 is used when an attribute is
        // absent.
        val marginStartPx = attributes.getDimensionPixelSize(attributes.getIndex(0), 0)
        val marginEndPx = attributes.getLayoutDimension(attributes.getIndex(1), 0)
        // The density is rounded, so 2.75 divides by 3; for example, 48 px margins give 16 each
        // and a total of 32.
        val density = (context.resources.displayMetrics.density).roundToInt()
        val marginStart = marginStartPx / density
        val marginEnd = marginEndPx / density

        // The TypedArray is recycled only after both values have been read.
        attributes.recycle()
        return marginStart + marginEnd
    }
}
