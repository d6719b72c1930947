/*
 * An email field for a newsletter sign-up that checks the address as it is typed and lets the
 * enter icon submit it only when it matches. Each edit runs the text watcher, which sets valid,
 * enables or dims the enter icon and calls updateEmailStatus to recolour the text and swap the
 * status icon. A click reads the same valid flag before handing the text to the Listener. The
 * colours kept in inputTextColors are what a valid address returns to after being shown in red, so
 * styling calls replace them too.
 */
package es.braratra.sdosproject.inditexcms.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputEditText
import com.inditex.oyshotwu.R

class CmsNewsletterInputView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    /**
     * The views are nullable and every use goes through ?., so a layout that lacks one of these
     * ids simply leaves that part without effect.
     */
    private val emailInput: TextInputEditText?
    private val enterIcon: ImageView?
    private val emailStatusIcon: ImageView?
    private val separator: LinearLayout?
    private var listener: Listener? = null
    private val inactiveColor = Color.LTGRAY
    private val activeColor = Color.BLACK
    /**
     * Colours restored once the address is valid; first taken from the inflated field, then
     * replaced by setPlaceholderStyles.
     */
    private var inputTextColors: ColorStateList? = null

    private val onTextChanged = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
            // Every edit first falls back to invalid with the icon disabled; onTextChanged then
            // judges the new text within the same edit.
            valid = false
            updateEmailStatus()
            setIconClickProperties(false)
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            if (s != null && s.isNotEmpty() && emailValidation(s.toString())) {
                setIconClickProperties(true)
                valid = true
                updateEmailStatus()
            } else {
                setIconClickProperties(false)
                valid = false
                updateEmailStatus()
            }
        }
    }

    /**
     * A single animation instance, restarted on the status icon at every updateEmailStatus call.
     */
    private val fadeInAnimation: Animation =
        AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
            .apply {
                duration = 800
            }

    /**
     * Written by the text watcher on every edit; the click handler submits only while it is true.
     */
    var valid = false


    init {
        View.inflate(context, R.layout.view_cms_newsletter_input, this)

        emailInput = findViewById(R.id.view_cms_newsletter_input__input__email)
        inputTextColors = emailInput?.textColors

        enterIcon = findViewById(R.id.view_cms_newsletter_input__image__enter)

        emailStatusIcon = findViewById(R.id.view_cms_newsletter_input__image__email_status)

        separator = findViewById<LinearLayout>(
            R.id.view_cms_newsletter_input__container__separator
        )
        // A click refreshes the status icon and, for a valid address, subscribes it.
        enterIcon?.setOnClickListener {
            updateEmailStatus()
            if (valid) listener?.onClickSubscribeNewsletterButton(emailInput?.text?.toString().orEmpty())
        }
        emailInput?.addTextChangedListener(onTextChanged)
        // The enter icon starts disabled, while the status icon and the text colour stay as
        // inflated until the first edit.
        setIconClickProperties(false)
    }

    private fun updateEmailStatus() {
        // Invalid text is drawn in the fail red; valid text gets the saved colours back, and keeps
        // the red if no colours were saved.
        if (!valid) setTextInputColor(R.color.cms_newsletter_red_fail)
        else inputTextColors?.let { emailInput?.setTextColor(it) }
        val emailValid = valid

        emailStatusIcon?.apply {

            startAnimation(fadeInAnimation)

            if (emailValid) {
                setImageResource(R.drawable.ic_circled_check)
                imageTintList = ColorStateList.valueOf(activeColor)
                setBackground(null)
            } else {
                setImageResource(R.drawable.cms_ic_alert)
                imageTintList =
                    ColorStateList.valueOf(context.resources.getColor(R.color.cms_newsletter_red_fail))

            }
        }
    }

    private fun setTextInputColor(@ColorRes color: Int) {
        emailInput?.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /** Colours the line under the field and the field's background. */
    fun setInputBox(boxColor: Int, backgroundColor: Int) {
        separator?.setBackgroundColor(boxColor)
        setBackgroundColor(backgroundColor)
    }

    /** Text size in pixels and the colours of the hint, the typed text and the line. */
    fun setPlaceholderStyles(textSizePx: Float?, placeholderColor: Int, textColor: Int, boxColor: Int) {
        emailInput?.apply {
            // A null or non-positive size keeps the current one; the size is applied in raw
            // pixels, not scaled units.
            if (textSizePx != null && textSizePx > 0f) setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSizePx)
            setHintTextColor(placeholderColor)
            setTextColor(textColor)
            // Saved so that a valid address returns to textColor rather than the layout's colour:
            // with blue here, the text turns red while invalid and blue again once valid.
            inputTextColors = textColors
        }
        separator?.setBackgroundColor(boxColor)
    }

    fun setPlaceholder(text: String?) {
        emailInput?.hint = text
    }

    /**
     * Public, so callers may force the icon state, though the next edit sets it again. Disabled
     * shows at 30% opacity, with the change animated over 400 ms.
     */
    fun setIconClickProperties(click: Boolean) {
        enterIcon?.apply {
            isEnabled = click
            isClickable = click

            val alpha = if (click) 1F else .3F
            animate().alpha(alpha).duration = 400
        }
    }

    private fun emailValidation(email: String): Boolean {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email)
            .matches()
    }

    interface Listener {
        fun onClickSubscribeNewsletterButton(email: String)
    }
}
