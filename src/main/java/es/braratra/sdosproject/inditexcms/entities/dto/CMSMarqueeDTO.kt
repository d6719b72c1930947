/*
 * Maps the mobile marquee duration parsed by Gson to a business object, where a missing duration
 * becomes 0.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSMarqueeBO

data class CMSMarqueeDTO(
    @SerializedName("marqueeDurationMobile")
    val duration: Int? = null
) {
    private val NO_DURATION = 0
    fun convertToBO(): CMSMarqueeBO = CMSMarqueeBO(
            duration = duration ?: NO_DURATION
    )
}
