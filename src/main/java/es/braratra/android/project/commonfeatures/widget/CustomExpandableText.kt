/*
 * Shows a title from a styled attribute and a description that is cut to three lines, with an
 * arrow toggle when it runs longer. The child views are inflated and looked up once in init.
 * setDescription sets the text and posts applyDescriptionLayout, which uses the measured line
 * count to either wire the toggle or hide the arrow and separator.
 */
package es.braratra.android.project.commonfeatures.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.inditex.oyshotwu.R
import resources.Styleables

class CustomExpandableText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = DEFAULT_FLAG
)
    : ConstraintLayout(context, attrs, 0) {
    private var descriptionLabel: TextView? = null
    private var iconView: ImageView? = null
    private var separatorView: View? = null
    /**
     * Starts collapsed and is flipped only by the arrow's click listener.
     */
    private var isExpanded = false
    private var titleLabel: TextView? = null
    private var titleText: String? = null

    companion object {
        private const val DEFAULT_FLAG = 0

        /**
         * Needs lineCount after layout, so it is reached only through a post. With 5 lines the
         * arrow gets a listener: the first tap sets maxLines to 200 and shows an up arrow, and the
         * next sets it back to 3 with a down arrow. With 3 lines or fewer, or no label, the arrow
         * and separator are hidden instead.
         */
        private fun applyDescriptionLayout(view: CustomExpandableText) {
            if ((view.descriptionLabel?.lineCount ?: 0) > 3) {
                view.iconView?.setOnClickListener { _: View? ->
                    if (!view.isExpanded) {
                        view.isExpanded = true
                        view.descriptionLabel?.maxLines = 200
                        view.iconView?.setImageResource(R.drawable.ic_arrow_up_20x20)
                    } else {
                        view.isExpanded = false
                        view.descriptionLabel?.maxLines = 3
                        view.iconView?.setImageResource(R.drawable.ic_arrow_down_20x20)
                    }
                }
            } else {
                view.separatorView?.visibility = GONE
                view.iconView?.visibility = GONE
            }
        }
    }

    init {
        View.inflate(context, R.layout.widget_expandable_text, this).let {
            titleLabel = it.findViewById(R.id.expandable_text__label__title)
            iconView = it.findViewById(R.id.expandable_text__img__icon)
            descriptionLabel = it.findViewById(R.id.expandable_text__label__description)
            separatorView = it.findViewById(R.id.expandable_text__view__separator)
        }

        // The title is the styleable's first attribute; recycle releases the array, so it has to
        // come after the read.
        val typedArray = context.obtainStyledAttributes(attrs, Styleables.expandableText)
        titleText = typedArray.getString(0)
        typedArray.recycle()
        titleLabel?.text = titleText
    }

    fun setDescription(description: String) {
        descriptionLabel?.text = description
        // Posting waits until the new text has been laid out, since a line count read right away
        // could still reflect the old text or be 0.
        descriptionLabel?.post {
            applyDescriptionLayout(
                this
            )
        }
    }
}
