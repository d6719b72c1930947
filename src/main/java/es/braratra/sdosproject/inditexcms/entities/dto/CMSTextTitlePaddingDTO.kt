/*
 * Holds up to four text title paddings as strings from JSON and passes them to the business object
 * unchanged, nulls included; the null defaults let code set only some sides.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTextTitlePaddingBO

data class CMSTextTitlePaddingDTO (
    @SerializedName("paddingTop") val paddingTop: String? = null,
    @SerializedName("paddingLeft") val paddingLeft: String? = null,
    @SerializedName("paddingBottom") val paddingBottom: String? = null,
    @SerializedName("paddingRight") val paddingRight: String? = null,
) {
    fun convertToBO() = CMSTextTitlePaddingBO(paddingTop, paddingLeft, paddingBottom, paddingRight)
}
