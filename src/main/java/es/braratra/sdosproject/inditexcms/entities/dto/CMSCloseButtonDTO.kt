/*
 * Reads a close button color from JSON; convertToBO returns null when no color is present,
 * otherwise a CMSCloseButtonBO holding it.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSCloseButtonBO

data class CMSCloseButtonDTO(
    @SerializedName("color")
    val color: String?
) {
    fun convertToBO(): CMSCloseButtonBO? {
        return color?.let { CMSCloseButtonBO(it) }
    }
}
