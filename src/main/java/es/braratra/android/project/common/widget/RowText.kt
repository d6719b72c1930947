/*
 * Row showing a localized title and a value, where the stored value can differ from the text
 * displayed. setValue keeps both, and getValue and getValueToShow read them back. Instance state
 * is saved as one Bundle holding the superclass state plus both strings, and the dispatch
 * overrides stop child views from saving state separately, so a restore depends only on this
 * Bundle.
 */
package es.braratra.android.project.common.widget

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.LinearLayout
import android.widget.TextView
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.localizable.LocalizableManager

class RowText constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    private var localizableManager: LocalizableManager = LocalizableManager(context)
    private val valueView: TextView?
    private var value = ""

    init {
        inflate(context, R.layout.view_row_text, this)

        val titleView = findViewById<TextView>(R.id.row_text__label__title)
        this.valueView = findViewById(R.id.row_text__label__value)

        context.obtainStyledAttributes(attrs, R.styleable.RowText).also {
            val titleText = it.getString(0)

            titleView?.text = localizableManager.localize(null, titleText.orEmpty())

            it.recycle()
        }
    }

    /**
     * value is what callers read back and valueToShow only what the user sees, for example
     * setValue("ES", "Spain").
     */
    fun setValue(value: String, valueToShow: String) {
        this.value = value
        valueView?.text = valueToShow
    }

    fun getValue(): String = value
    fun getValueToShow(): String = valueView?.text.toString()

    public override fun onSaveInstanceState(): Parcelable = Bundle().also {
        it.putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState())
        it.putString(VALUE_KEY, value)
        it.putString(VALUE_TO_SHOW_KEY, valueView?.text.toString())
    }

    /**
     * A non-Bundle state goes straight to the superclass; a Bundle without VALUE_KEY resets value
     * to empty, while a missing display text leaves the current text untouched.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var superState = state
        if (state is Bundle) {
            value = state.getString(VALUE_KEY).orEmpty()
            state.getString(VALUE_TO_SHOW_KEY)?.let { valueToShow ->
                valueView?.text = valueToShow
            }
            superState = state.getParcelable(SUPER_STATE_KEY)
        }
        super.onRestoreInstanceState(superState)
    }

    /**
     * Freezing only this view keeps the inner text views, whose ids repeat in every RowText built
     * from the same layout, from saving and restoring state on their own.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) =
        dispatchFreezeSelfOnly(container)

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) =
        dispatchThawSelfOnly(container)

    override fun saveHierarchyState(container: SparseArray<Parcelable>) =
        dispatchFreezeSelfOnly(container)

    override fun restoreHierarchyState(container: SparseArray<Parcelable>) =
        dispatchThawSelfOnly(container)

    private companion object {
        const val SUPER_STATE_KEY = "SUPER_STATE_KEY"
        const val VALUE_KEY = "VALUE_KEY"
        const val VALUE_TO_SHOW_KEY = "VALUE_TO_SHOW_KEY"
    }
}
