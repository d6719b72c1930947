/*
 * A newsletter link that adds an email address to the widget parameters handled by CMSLinkBO.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams

data class CMSLinkNewsletterBO(
    val widgetParams: CMSLinkBOWidgetParams,
    val email: String
) : CMSLinkBO(widgetParams) {

    /**
     * The copy reuses the same params and email, then gets the newsletter type tag.
     */
    override fun clone() = CMSLinkNewsletterBO(widgetParams, email).apply {
        type = "TYPE_NEWSLETTER"
    }
}
