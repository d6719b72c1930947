/*
 * Converts a deserialized tab theme into an appearance business object, passing the raw theme
 * string, null included, to CMSTabStyleType.newInstance.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTabAppearanceBO
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSTabStyleType

class CMSTabAppearanceDTO (
    @SerializedName("theme") val theme: String?
) {
    fun convertToBO(): CMSTabAppearanceBO {
        return CMSTabAppearanceBO(CMSTabStyleType.newInstance(theme))
    }
}
