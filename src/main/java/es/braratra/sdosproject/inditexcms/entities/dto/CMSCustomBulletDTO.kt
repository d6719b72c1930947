/*
 * Reads a bullet icon from JSON and converts it into a CMSCustomBulletBO.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSCustomBulletBO

data class CMSCustomBulletDTO (
    @SerializedName("icon")
    val icon: String? = null,
    ) {
    fun convertToBO(): CMSCustomBulletBO =
        CMSCustomBulletBO(
            icon = this.icon ?: "",
        )
}
