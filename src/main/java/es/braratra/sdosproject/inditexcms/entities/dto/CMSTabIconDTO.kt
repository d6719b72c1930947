/*
 * Builds a tab icon business object from JSON by converting the nested image DTO and passing width
 * and height through unchanged as nullable strings.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTabIconBO

data class CMSTabIconDTO (
    @SerializedName("icon") val icon: CMSImageDTO,
    @SerializedName("width") val width: String?,
    @SerializedName("height") val height: String?
) {
    fun convertToBO(): CMSTabIconBO {
        return CMSTabIconBO(icon.convertToBO(), width, height)
    }
}
