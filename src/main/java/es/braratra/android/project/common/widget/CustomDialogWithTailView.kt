/*
 * Custom dialog view that inflates its layout into itself, then uses XML attributes to choose
 * which pointer triangle shows and to set a localized title. A click listener supplied later
 * through setListener is attached to the dialog's button.
 */
package es.braratra.android.project.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.localizable.LocalizableManager

class CustomDialogWithTailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
): ConstraintLayout(context, attrs, defStyle) {

    private val localizableManager: LocalizableManager = LocalizableManager(context)
    private val topTriangle: ImageView?
    private val rightTriangle: ImageView?
    private val title: TextView?
    private val understoodButton: InditexButton?

    init {
        val rootView = View.inflate(context, R.layout.dialog_with_tail, this)

        this.topTriangle = rootView.findViewById(R.id.dialog__img__top_triangle)
        this.rightTriangle = rootView.findViewById(R.id.dialog__img__right_triangle)
        this.title = rootView.findViewById(R.id.dialog__label__title)
        this.understoodButton = rootView.findViewById(R.id.dialog__btn__understood)

        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomDialogWithTailView)
        // Attribute 0 chooses the tail: true shows the top triangle and hides the right one, while
        // false or an absent attribute does the opposite, so exactly one is visible when both
        // views exist.
        val hasTriangle = a.getBoolean(0, false)
        val titleText = a.getString(1)

        topTriangle?.visibility = if (hasTriangle) VISIBLE else GONE
        rightTriangle?.visibility = if (hasTriangle) GONE else VISIBLE
        // A missing title attribute is localized as an empty string.
        title?.text = localizableManager.localize(null, titleText.orEmpty())

        a.recycle()
    }

    fun setListener(listener: OnClickListener) {
        understoodButton?.setOnClickListener(listener)
    }
}
