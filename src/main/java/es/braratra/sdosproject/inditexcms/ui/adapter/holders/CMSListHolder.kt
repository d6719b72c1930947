/*
 * Renders a CMS list widget as a title above a grid of vertical columns. Each row shows a bullet
 * prefix or image followed by the item text. Binding clears the grid, splits the items into column
 * slices, inflates one row view per item and adds each column to the grid. Bullets come from the
 * widget's list styles and a running counter shared by all columns, so ordered numbering continues
 * from the bottom of one column to the top of the next. The outer container receives all shadow,
 * border, background, margin and padding styling.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.CMSUnitMeasurement
import es.braratra.sdosproject.inditexcms.entities.bo.BulletType
import es.braratra.sdosproject.inditexcms.entities.bo.CMSListContentBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSListStylesBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetListBO
import es.braratra.sdosproject.inditexcms.entities.bo.ListType
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.util.imagemanager.CMSImageHelper

class CMSListHolder(parent: ViewGroup, listener: CMSBaseHolderListener?) : CMSBaseHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.row_cms_widget_list, parent, false), listener
) {
    private val mainContainer: ViewGroup?
    private val gridLayout: GridLayout?
    private val listTitle: TextView?

    init {
        mainContainer = itemView.findViewById(R.id.list__constraint__container)
        gridLayout = itemView.findViewById(R.id.cms__grid_layout__list_content)
        listTitle = itemView.findViewById(R.id.cms__label__list_title)
    }


    /**
     * Builds the numeral from the last two digits only, looking up tens and ones separately. For
     * example, 14 gives tens[1] "X" plus ones[4] "IV", which makes "XIV", and 0 gives an empty
     * string.
     */
    private fun convertToRoman(num: Int): String {
        val tens = arrayOf("", "X", "XX", "XXX", "XL", "L", "LX", "LXX", "LXXX", "XC")
        val ones = arrayOf("", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX")

        val ten = tens[num % 100 / 10]
        val one = ones[num % 10]

        return ten + one
    }

    /**
     * Puts the column spacing on the right edge only, so it separates a column from the next one.
     * The caller applies it to every column except the last.
     */
    private fun getMarginsWithColumnSpacing(listStyles: CMSListStylesBO?): ViewGroup.LayoutParams {
        val customUnit = CMSUnitMeasurement(listStyles?.columnSpacing)
        val params = GridLayout.LayoutParams().apply {
            setMargins(0, 0, customUnit.value, 0)
        }
        return params
    }

    /**
     * Adds row spacing as a top margin for every item except the first in its column (item 0), so
     * no gap appears above a column.
     */
    private fun getMarginsWithRowSpacing(listStyles: CMSListStylesBO?, item: Int): ViewGroup.LayoutParams {
        val customUnit = CMSUnitMeasurement(listStyles?.rowSpacing)
        val top = if (item > 0) customUnit.value else 0
        val params = GridLayout.LayoutParams().apply {
            setMargins(0, top, 0, 0)
        }
        return params
    }

    /**
     * Returns the text prefix for one item, or an empty string when no text prefix applies.
     * Unordered disc, circles and squares use the enum's value. Custom bullets return an empty
     * string and instead show the icon in imageView when its URL is non-empty. Ordered lists
     * derive the prefix from cont, the zero-based position across the whole list, so cont 2 gives
     * "C ", "3 " or "III ".
     */
    private fun getTypeOfBullet(widget: CMSWidgetListBO, imageView: ImageView, cont: Int): String {
        var bulletType = ""
        if (widget.listStyles?.listType == ListType.UNORDERED) {
            when (widget.listStyles?.bulletType) {
                BulletType.DISC -> {
                    bulletType = BulletType.DISC.value
                }

                BulletType.CIRCLES -> {
                    bulletType = BulletType.CIRCLES.value
                }

                BulletType.SQUARES -> {
                    bulletType = BulletType.SQUARES.value
                }

                BulletType.CUSTOM -> {
                    val customBulletURL = widget.listStyles?.customBullet?.icon
                    customBulletURL?.let {
                        if (it.isNotEmpty()) {
                            imageView.visibility = View.VISIBLE
                            CMSImageHelper.loadImage(it, imageView)
                        }
                    }
                }

                else -> {}
            }
        }
        else if (widget.listStyles?.listType == ListType.ORDERED) {
            when (widget.listStyles?.bulletType) {
                BulletType.LETTER -> {
                    // Letters start at 'A' for cont 0. From cont 26 on, the character passes 'Z'
                    // and no prefix is produced.
                    val letra: Char = (65 + cont).toChar()
                    if (letra <= 'Z') {
                        bulletType = "$letra "
                    }
                }

                BulletType.NUMBERS -> {
                    bulletType = "${cont + 1} "
                }

                BulletType.NUMBERS_ROMANS -> {
                    bulletType = "${convertToRoman(cont + 1)} "
                }

                else -> {}
            }
        }
        return bulletType
    }

    /**
     * Spreads items over the columns in order, giving the first (size % columns) columns one extra
     * item, so 7 items in 3 columns gives sizes 3, 2 and 2. With fewer items than columns, the
     * trailing columns are empty. numberOfColumns must be at least 1 or the division fails.
     */
    private fun <T> splitIntoColumns(source: List<T>, numberOfColumns: Int): List<List<T>> {
        val baseSize = source.size / numberOfColumns
        val remainder = source.size % numberOfColumns
        val columns = mutableListOf<List<T>>()

        var startIndex = 0

        for (i in 0 until numberOfColumns) {
            val columnSize = baseSize + if (i < remainder) 1 else 0
            val column = source.subList(startIndex, startIndex + columnSize)
            columns.add(column)
            startIndex += columnSize
        }

        return columns
    }

    override fun bindWidget(widgetBO: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {
        (widgetBO as? CMSWidgetListBO)?.let { widgetBO ->
            mainContainer?.let { container ->
                var bulletRoman = 0

                val saver = widgetBO.listContent

                // Without list content nothing is bound, not even the title.
                saver?.let {
                    val listStyles = widgetBO.listStyles
                    val gridLayoutCmount = listStyles?.numberOfColumns ?: 1
                    // Null, zero or negative column counts fall back to 1, which keeps
                    // splitIntoColumns from dividing by zero.
                    val columnCount = if (gridLayoutCmount >= 1) gridLayoutCmount else 1

                    listTitle?.text = widgetBO.listTitle

                    // The holder is reused, so rows from an earlier bind are removed before the
                    // grid is rebuilt.
                    gridLayout?.removeAllViews()
                    gridLayout?.columnCount = columnCount

                    val subGridLayouts = Array(columnCount) {
                        LinearLayout(container.context).apply {
                            orientation = LinearLayout.VERTICAL
                        }
                    }

                    val subLists = splitIntoColumns(saver, numberOfColumns = columnCount)

                    subLists.forEachIndexed { index, subList ->
                        subList.forEachIndexed { subIndex, itemValue ->
                            val item = LayoutInflater.from(container.context).inflate(R.layout.view_holder_list_widget, container, false)
                            val widgetListText = item.findViewById<TextView>(R.id.cms_item__label__content_text)
                            val widgetBullet = item.findViewById<ImageView>(R.id.cms_item__image__custom_bullet)

                            // A click forwards the item's link and its type to the listener.
                            item.setOnClickListener {
                                listener?.onCMSItemClick(itemValue.link,
                                    itemValue.link.type,
                                    null)
                            }

                            // bulletRoman counts every item bound so far across all columns, so it
                            // acts as the item's global index and ordered bullets keep counting in
                            // the next column.
                            val valueWithBullet = getTypeOfBullet(widgetBO, widgetBullet, bulletRoman) + itemValue.value

                            bulletRoman++

                            widgetListText.text = valueWithBullet
                            item.layoutParams = getMarginsWithRowSpacing(widgetBO.listStyles, subIndex)
                            subGridLayouts[index].addView(item)
                        }

                        // Every column except the last gets a right margin; the last one keeps its
                        // default params.
                        if (index < subLists.size - 1) {
                            val marginWithColSpacing = getMarginsWithColumnSpacing(widgetBO.listStyles)
                            subGridLayouts[index].layoutParams = marginWithColSpacing
                        }
                        gridLayout?.addView(subGridLayouts[index])
                    }
                }
            }
        }
    }

    override fun getViewToApplyShadowWidget(): ViewGroup? {
        return mainContainer
    }

    override fun getViewToApplyDrawBorderWidget(): ViewGroup? {
        return mainContainer
    }

    override fun getViewToApplyBackgroundWidget(): ViewGroup? {
        return mainContainer
    }

    override fun getViewToApplyMarginsWidget(): ViewGroup? {
        return mainContainer
    }

    override fun getViewToApplyPaddingWidget(): ViewGroup? {
        return mainContainer
    }
}
