/*
 * Turns deserialized table styles into a business object, filling defaults for absent fields.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTableStylesBO

data class CMSTableStylesDTO (
    @SerializedName("tableColumns") val tableColumns: Int?,
    @SerializedName("firstRowSticky") val firstRowSticky: Boolean?,
    @SerializedName("firstColumnSticky") val firstColumnSticky: Boolean?
) {
    /**
     * For example, JSON with only firstRowSticky true gives 1 column, a sticky first row and a
     * non-sticky first column.
     */
    fun convertToBO() = CMSTableStylesBO(
        tableColumns ?: 1,
        firstRowSticky ?: false,
        firstColumnSticky ?: false
    )
}
