/*
 * Condensed row that inflates a title label and a SwitchCompat into this frame. The title is read
 * from the first attribute of the Switch styleable and replaced by LocalizableManager's resolved
 * string when one exists. Callers set the checked state and register a Boolean callback, which
 * RowSwitchCondensedListener wraps; each registration replaces the switch's previous listener.
 */
package es.braratra.android.project.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.localizable.LocalizableManager

class RowSwitchCondensed @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val switchView: SwitchCompat?

    companion object{
        private const val DEFAULT_VALUE = 0
    }
    /**
     * Declared above the init block, so Kotlin constructs it before init resolves the title.
     */
    private val locManager = LocalizableManager(context)

    init {
        val view = View.inflate(context, R.layout.view_row_switch_condensed, this)
        val labelView = view.findViewById<TextView>(R.id.row_switch__label__title)
        switchView = view.findViewById(R.id.row_switch__switch__main)

        context.obtainStyledAttributes(attrs, R.styleable.Switch, DEFAULT_VALUE, DEFAULT_VALUE)
            .apply {
                val title = getString(0)
                labelView?.text = locManager.resolveStringKey(title) ?: title
                recycle()
            }
    }

    fun setChecked(checked: Boolean) {
        switchView?.isChecked = checked
    }

    fun setSwitchListener(callback: (Boolean) -> Unit) {
        switchView?.setOnCheckedChangeListener(RowSwitchCondensedListener(callback))
    }

}
