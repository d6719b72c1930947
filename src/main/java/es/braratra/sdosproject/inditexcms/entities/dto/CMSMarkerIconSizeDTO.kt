/*
 * Carries a marker icon's size from Gson and copies only the mobile width and height, still
 * nullable, into the business object.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSMarkerIconSizeBO

data class CMSMarkerIconSizeDTO(
    @SerializedName("widthMobile")
    val widthMobile: String?,
    @SerializedName("heightMobile")
    val heightMobile: String?
) {
    fun convertToBO(): CMSMarkerIconSizeBO = CMSMarkerIconSizeBO(
            width = widthMobile,
            height = heightMobile
    )
}
