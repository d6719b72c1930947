/*
 * Holds an accordion header icon read by Gson and builds its business object, converting each
 * image only when present and mapping the position text through the BO's PositionType lookup.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSAccordionHeaderIconBO

data class CMSAccordionHeaderIconDTO(
    @SerializedName("iconCollapsed")
    val iconCollapsed: CMSImageDTO? = null,
    @SerializedName("iconExpanded")
    val iconExpanded: CMSImageDTO? = null,
    @SerializedName("position")
    val position: String? = null,
    @SerializedName("width")
    val width: String? = null,
    @SerializedName("height")
    val height: String? = null
) {
    fun convertToBO(): CMSAccordionHeaderIconBO {
        return CMSAccordionHeaderIconBO(
            iconCollapsed = iconCollapsed?.convertToBO(),
            iconExpanded = iconExpanded?.convertToBO(),
            position = CMSAccordionHeaderIconBO.PositionType.getPositionType(position),
            width = width,
            height = height
        )
    }
}
