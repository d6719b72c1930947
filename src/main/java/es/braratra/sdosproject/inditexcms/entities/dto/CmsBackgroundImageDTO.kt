/*
 * Maps a parsed background image into CMSBackgroundImageBO, filling position and size defaults but
 * leaving absent images and theme null.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSBackgroundImageBO
import es.braratra.sdosproject.inditexcms.enums.CMSTheme

data class CmsBackgroundImageDTO(
    @SerializedName("landscapeImage") val landscapeImage: CMSImageDTO?,
    @SerializedName("portraitImage") val portraitImage: CMSImageDTO?,
    @SerializedName("position") val position: String?,
    @SerializedName("size") val size: String?,
    @SerializedName("theme") val theme: String?
) {
    /**
     * Absent position and size become "center" and "cover"; a theme string is resolved through
     * CMSTheme.getById.
     */
    fun convertToBO() = CMSBackgroundImageBO(
        landscapeImage?.convertToBO(),
        portraitImage?.convertToBO(),
        position ?: "center",
        size ?: "cover",
        theme?.let { CMSTheme.getById(it) }
    )
}
