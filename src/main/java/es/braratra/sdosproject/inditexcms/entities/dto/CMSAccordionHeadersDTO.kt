/*
 * Carries an accordion header's icon and draft text read by Gson and converts both to business
 * objects; either stays null in the result when absent from the JSON.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSAccordionHeadersBO

data class CMSAccordionHeadersDTO(
    @SerializedName("icon")
    val icon: CMSAccordionIconDTO? = null,
    @SerializedName("text")
    val text: CMSDraftJsDataDTO? = null
) {
    fun convertToBO(): CMSAccordionHeadersBO {
        return CMSAccordionHeadersBO(
            icon = icon?.convertToBO(),
            text = text?.convertToBO()
        )
    }
}
