/*
 * Button whose text passes through ViewTextHelper.transformText on every setText. At runtime its
 * text attribute is replaced by LocalizableManager's resolved string. Localisation is skipped in
 * the layout editor, but applyAttributes always runs afterwards.
 */
package es.braratra.android.project.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.localizable.LocalizableManager
import viewtext.ViewTextHelper

class InditexButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatButton(context, attrs, R.attr.buttonStyle) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(ViewTextHelper.transformText(this@InditexButton, text), type)
    }

    init {
        val localizableManager = LocalizableManager(context)
        if(!isInEditMode){
            localizableManager.resolveTextAttribute(attrs)?.let { text = it }
        }
        attrs?.let{ ViewTextHelper.applyAttributes(this, it) }
    }
}
