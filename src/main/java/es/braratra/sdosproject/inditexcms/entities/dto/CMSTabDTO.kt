/*
 * Gson reads a tab's title and icon. convertToBO maps each part that is present and keeps absent
 * ones null.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSTabBO

data class CMSTabDTO(
    @SerializedName("text") val text: CMSDraftJsDataDTO?,
    @SerializedName("icon") val icon: CMSTabIconDTO?
) {
    fun convertToBO(): CMSTabBO = CMSTabBO(text?.convertToBO(), icon?.convertToBO())
}
