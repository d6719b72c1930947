/*
 * Converts a list entry parsed by Gson into its business object and fills in absent fields, so the
 * result never holds a null link or value.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSListContentBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams
import es.braratra.sdosproject.inditexcms.util.getWidgetType

data class CMSListContentDTO(
    @SerializedName("link")
    val link: CMSLinkDTO?,
    @SerializedName("value")
    val value: String?
) {
    fun convertToBO(widget: CMSWidgetBO): CMSListContentBO {
        // These params carry the widget's type and name, and also build an empty link when the
        // entry has none.
        val params = CMSLinkBOWidgetParams(getWidgetType(widget), widget.name, null)
        return CMSListContentBO(
                link = link?.convertToBO(widget.id, params) ?: CMSLinkBO(params),
                value = value ?: ""
        )
    }
}
