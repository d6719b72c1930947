/*
 * Reads the mobile arrow width and height strings from JSON and converts them into a
 * CMSArrowSizeBO.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.CMSUnitMeasurement
import es.braratra.sdosproject.inditexcms.entities.bo.CMSArrowSizeBO

data class CMSArrowSizeDTO(
    @SerializedName("widthMobile")
    val widthMobile: String? = null,
    @SerializedName("heightMobile")
    val heightMobile: String? = null
) {
    /**
     * Each string passes through CMSUnitMeasurement and only its value reaches the BO, so the
     * mobile sizes become the BO's general width and height.
     */
    fun convertToBO(): CMSArrowSizeBO{
        return CMSArrowSizeBO(
            width = CMSUnitMeasurement(widthMobile).value,
            height = CMSUnitMeasurement(heightMobile).value
        )
    }
}
