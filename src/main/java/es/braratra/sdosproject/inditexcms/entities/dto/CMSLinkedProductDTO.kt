/*
 * Carries a linked product reference and its position, read from JSON by Gson, and converts it
 * into the business object.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkedProductBO
import com.google.gson.annotations.SerializedName

data class CMSLinkedProductDTO(
    @field:SerializedName("product") val product: String?,
    @field:SerializedName("posX") val posX: Float?,
    @field:SerializedName("posY") val posY: Float?
) {
    /**
     * Passes all three values unchanged, nulls included; posX and posY are both Float?, so swapped
     * arguments would still compile.
     */
    fun convertToBO(): CMSLinkedProductBO {
        return CMSLinkedProductBO(
            product,
            posX,
            posY
        )
    }
}
