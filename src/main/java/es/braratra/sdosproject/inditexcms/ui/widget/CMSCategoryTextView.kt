/*
 * A category row with a title and a colour marker. setKey records the expanded flag, then picks a
 * bold or regular text appearance for the title and shows the marker only when a colour is given.
 * useBoldWithExpanded, read from XML or set later, lets the expanded state alone make the title
 * bold.
 */
package es.braratra.sdosproject.inditexcms.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.inditex.oyshotwu.R
import es.braratra.sdosproject.inditexcms.util.getSafetyColor


class CMSCategoryTextView : LinearLayout {
    var useBoldWithExpanded: Boolean = false

    /**
     * Looked up lazily, after the constructor has inflated the layout into this view.
     */
    private val categoryTextLabelTitle: TextView? by lazy {
        findViewById<TextView>(R.id.categoryTextLabelTitle)
    }
    private val categoryTextLabelMarkup: TextView? by lazy {
        findViewById<TextView>(R.id.categoryTextLabelMarkup)
    }

    var expanded = false

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, 0) {
        View.inflate(context, R.layout.cms_category_text_view, this)

        if (context != null && attrs != null) {
            val attributeSet = context.obtainStyledAttributes(attrs, R.styleable.CMSCategoryTextView)
            // The expanded attribute is read but not applied.
            attributeSet.getBoolean(0, true)
            // Styleable index 1; without attrs, or when the attribute is absent, it stays false.
            useBoldWithExpanded = attributeSet.getBoolean(1, false)
            attributeSet.recycle()
        }
    }

    fun setText(text: String?) {
        categoryTextLabelTitle?.text = text
    }

    fun getTextView(): TextView? {
        return categoryTextLabelTitle
    }

    /**
     * Shows a category's key: bold when it asks for it or, with useBoldWithExpanded, when expanded;
     * a menu colour marks it beside the title.
     */
    fun setKey(key: String?, colorToMenu: String?, expanded: Boolean) {
        // Set before setupBold, which reads it.
        this.expanded = expanded
        setupBold(key.orEmpty())
        categoryTextLabelMarkup?.apply {
            visibility = if (colorToMenu.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!colorToMenu.isNullOrEmpty()) setBackgroundColor(getSafetyColor(colorToMenu))
        }
    }

    private fun setupBold(text: String) {
        // && binds before ||. The match is case-sensitive: a key "MENU_ISBOLD" is always bold,
        // while "isbold" is bold only when expanded with useBoldWithExpanded on.
        val shouldBeBold = text.contains("ISBOLD", false) ||
                expanded && useBoldWithExpanded
        setBold(shouldBeBold)
    }

    private fun setBold(bold: Boolean) {
        val textStyle = if (bold) {
            R.style.CMSCategoryListSmallTextBold
        } else {
            R.style.CMSCategoryListSmallText
        }

        categoryTextLabelTitle?.setTextAppearance(textStyle)
    }
}
