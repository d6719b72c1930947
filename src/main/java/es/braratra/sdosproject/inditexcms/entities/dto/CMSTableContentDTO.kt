/*
 * Maps a table cell's value and column name into a business object, replacing each missing field
 * with an empty string.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTableContentItemBO

data class CMSTableContentDTO (
    @SerializedName("value") val value: String?,
    @SerializedName("columnName") val columnName: String?
) {
    fun convertToBO() = CMSTableContentItemBO(value ?: "", columnName ?: "")
}
