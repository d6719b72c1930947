/*
 * Row that inflates a title label and a SwitchCompat into this frame. The title comes from the
 * first attribute of the Switch styleable, shown as LocalizableManager's resolved string when
 * there is one and as written otherwise. Callers set the checked state directly and register a
 * Boolean callback, which RowSwitchCheckListener wraps as the switch's listener; a new callback
 * replaces the old one.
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

class RowSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    companion object{
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Created on first use, which is the title lookup in init.
     */
    private val localizableManager by lazy { LocalizableManager(context) }
    private val switchView: SwitchCompat?

    init {
        val view = View.inflate(context, R.layout.view_row_switch, this)
        val titleView = view?.findViewById<TextView>(R.id.row_switch__label__title)
        switchView = view?.findViewById(R.id.row_switch__switch__main)


        context.obtainStyledAttributes(attrs, R.styleable.Switch, DEFAULT_VALUE, DEFAULT_VALUE)
            .apply {
                val title = getString(0)
                titleView?.text = localizableManager.resolveStringKey(title) ?: title
                recycle()
            }
    }

    fun setChecked(checked: Boolean) {
        switchView?.isChecked = checked
    }

    fun setSwitchListener(callback: (Boolean) -> Unit) {
        switchView?.setOnCheckedChangeListener(RowSwitchCheckListener(callback))
    }

}
