/*
 * Holds one carousel view as parsed by Gson from the CMS JSON and turns it into a CMSViewBO for
 * the widget that owns it. During conversion, null parsed fields get defaults or empty objects, so
 * the business object never carries a missing link, text or image.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDraftJsDataBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSImageBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSViewBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetViewsCarouselBO
import es.braratra.sdosproject.inditexcms.entities.bo.MaskStyle
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams

/**
 * Gson may skip this constructor and leave fields null despite the declared defaults, hence the
 * repeated fallbacks in convertToBO.
 */
data class CMSViewDTO(
    @SerializedName("isDouble") val isDouble: Boolean? = false,
    @SerializedName("link") val link: CMSLinkDTO?,
    @SerializedName("text") val text: CMSDraftJsDataDTO?,
    @SerializedName("image") val image: CMSImageDTO?,
    @SerializedName("landscapeImage") val landscapeImage: CMSImageDTO?,
    @SerializedName("portraitImage") val portraitImage: CMSImageDTO?,
    @SerializedName("maskStyle") val maskStyle: String? = null,
    @SerializedName("videoUrl") val videoUrl: String? = null,
    @SerializedName("type") val typeView: String? = "imageText"
) {
    fun convertToBO(widget: CMSWidgetViewsCarouselBO): CMSViewBO {
        // A null type is tagged "undefined" in the link params, while the view itself falls back
        // to "imageText".
        val params = CMSLinkBOWidgetParams(typeView ?: "undefined", widget.name, widget.compositionId)
        return CMSViewBO(
            isDouble ?: false,
            link?.convertToBO(null, params) ?: CMSLinkBO(params),
            text?.convertToBO() ?: CMSDraftJsDataBO(),
            image?.convertToBO() ?: CMSImageBO(),
            landscapeImage?.convertToBO() ?: CMSImageBO(),
            portraitImage?.convertToBO() ?: CMSImageBO(),
            MaskStyle.getMaskStyle(maskStyle),
            videoUrl,
            typeView ?: "imageText"
        )
    }
}
