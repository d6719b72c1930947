/*
 * Holds an accordion icon's normal and active images plus size strings read by Gson, and converts
 * them into a CMSAccordionIconBO.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSAccordionIconBO

data class CMSAccordionIconDTO(
    @SerializedName("icon")
    val icon: CMSImageDTO? = null,
    @SerializedName("activeIcon")
    val activeIcon: CMSImageDTO? = null,
    @SerializedName("width")
    val width: String? = null,
    @SerializedName("height")
    val height: String? = null
) {
    /**
     * Images convert only when present, while width and height pass through as raw strings without
     * any parsing.
     */
    fun convertToBO(): CMSAccordionIconBO {
        return CMSAccordionIconBO(
            icon = icon?.convertToBO(),
            activeIcon = activeIcon?.convertToBO(),
            width = width,
            height = height
        )
    }
}
