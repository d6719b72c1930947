package es.braratra.sdosproject.inditexcms.entities.dto

import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkedProductBO
import com.google.gson.annotations.SerializedName as b_2

data class CMSLinkedProductDTO(
    @field:b_2("product") val product: String?,
    @field:b_2("posX") val posX: Float?,
    @field:b_2("posY") val posY: Float?
) {
    /**
     * Passes product, posX and posY through unchanged and in that order; null stays null.
     */
    fun convertToBO(): CMSLinkedProductBO {
        return CMSLinkedProductBO(
            product,
            posX,
            posY
        )
    }
}
