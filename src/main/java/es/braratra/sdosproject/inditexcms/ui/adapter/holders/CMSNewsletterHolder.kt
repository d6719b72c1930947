/*
 * Renders a CMS newsletter widget as a list row: a Draft.js terms label, a terms checkbox and an
 * email input view inside one root container. bindWidget fills these views only for a
 * CMSWidgetNewsletterBO, styling the checkbox and input from the widget's placeholder styles and
 * attaching the shared input listener. Ticking the checkbox toggles the input's icon click
 * properties, and pressing subscribe turns the typed email into a newsletter link sent to the
 * holder listener. Links inside the terms text reach onDraftJsClick.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.checkbox.MaterialCheckBox

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkNewsletterBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetNewsletterBO
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.ui.view.CmsNewsletterInputView
import es.braratra.sdosproject.inditexcms.util.getWidgetType
import es.braratra.sdosproject.inditexcms.util.processDJSClick
import es.braratra.sdosproject.inditexcms.util.getSafetyColor
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSEntityData
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView
import es.braratra.sdosproject.inditexdrafjsrender.views.RenderHelper

class CMSNewsletterHolder(parent: ViewGroup, listener: CMSBaseHolderListener? = null) : CMSBaseHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.row_cms_widget_newsletter, parent, false),
    listener), RenderHelper.DraftJsListener {

    private val newsletterContainerRoot : ConstraintLayout? = itemView.findViewById(R.id.row_cms_newsletter__container__root)
    private val newsletterLabelTermsAndConditions: DraftjsView? = itemView.findViewById(R.id.row_cms_newsletter__label__terms_and_conditions)
    private val newsletterCheckBoxTermsAndConditions: MaterialCheckBox? = itemView.findViewById(R.id.row_cms_newsletter__checkbox__terms_and_conditions)
    private val newsletterViewInput: CmsNewsletterInputView? = itemView.findViewById(R.id.row_cms_newsletter__view_input)

    /**
     * Tints the checkbox from inputBoxColor (black by default) and colours its background from
     * inputBackgroundColor (transparent by default). The safe call chains off apply, so the
     * background is set only when the checkbox view exists.
     */
    private fun setCheckBoxStyles(inputBackgroundColor: String?, inputBoxColor: String?) {
        newsletterCheckBoxTermsAndConditions?.apply {
            buttonTintList = ColorStateList.valueOf(getSafetyColor(inputBoxColor, Color.BLACK))
        }?.setBackgroundColor(getSafetyColor(inputBackgroundColor, Color.TRANSPARENT))
    }

    /**
     * Created once per holder and reused on every bind. It reads currentWidget at click time, so
     * the link carries the widget bound most recently.
     */
    private val inputListener = object: CmsNewsletterInputView.Listener {
        override fun onClickSubscribeNewsletterButton(email: String) {
            val linkBO = CMSLinkNewsletterBO(
                CMSLinkBOWidgetParams(getWidgetType(currentWidget), currentWidget.name, currentWidget.compositionId),
                email
            ).apply {
                // Marks the link as a newsletter subscription, and the listener receives it with
                // both extra arguments null.
                type = "TYPE_NEWSLETTER"
            }
            listener?.onCMSItemClick(linkBO, null, null)
        }
    }

    private fun setupListeners() {
        // Replaced on every bind. Only later changes reach the input, because the checkbox state
        // at bind time is not pushed to setIconClickProperties.
        newsletterCheckBoxTermsAndConditions?.setOnCheckedChangeListener { _, isChecked ->
            newsletterViewInput?.setIconClickProperties(isChecked)
        }
    }

    override fun onDraftJsClick(data: DJSEntityData?) {
        processDJSClick(data, listener, currentWidget)
    }

    override fun bindWidget(widget: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {
        // Any other widget type leaves the views as they were, including values from an earlier
        // bind of this recycled holder.
        if (widget is CMSWidgetNewsletterBO) {
            // Passes this holder as the Draft.js listener so that link taps land in
            // onDraftJsClick. No templates are supplied.
            newsletterLabelTermsAndConditions?.setJsonData(
                widget.textFromDraftJSFormat?.data,
                this,
                null,
                CMS.baseFontsUri,
                CMS.baseDefaultRegularFontUri,
                CMS.baseDefaultBoldFontUri,
                draftJsBehaviour,
                null,
                false
            )

            setCheckBoxStyles(widget.placeholderStyles?.inputBackgroundColor, widget.placeholderStyles?.inputBoxColor)

            newsletterViewInput?.apply {
                setListener(inputListener)
                setPlaceholder(widget.placeholder)
                setInputBox(
                    getSafetyColor(widget.placeholderStyles?.inputBoxColor, Color.BLACK),
                    getSafetyColor(widget.placeholderStyles?.inputBackgroundColor, Color.TRANSPARENT)
                )
                // Size and colours are applied only when placeholderStyles is present. Otherwise
                // the input keeps its previous style.
                widget.placeholderStyles?.apply {
                    setPlaceholderStyles(
                        sizeInPixels,
                        getSafetyColor(inputPlaceholderColor, Color.BLACK),
                        getSafetyColor(inputTextColor, Color.BLACK),
                        getSafetyColor(inputBoxColor, Color.BLACK)
                    )
                }
            }
                setupListeners()
        }
    }


    /**
     * All five style hooks return the same root, so margins, padding, background, shadow and
     * border all apply to the container.
     */
    override fun getViewToApplyMarginsWidget() = newsletterContainerRoot

    override fun getViewToApplyPaddingWidget() = newsletterContainerRoot

    override fun getViewToApplyBackgroundWidget() = newsletterContainerRoot

    override fun getViewToApplyShadowWidget() = newsletterContainerRoot

    override fun getViewToApplyDrawBorderWidget() = newsletterContainerRoot

}
