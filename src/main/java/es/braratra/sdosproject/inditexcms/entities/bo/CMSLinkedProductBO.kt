/*
 * A product reference with an optional position; every field may be null.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSLinkedProductBO(
    val product: String?,
    val posX: Float?,
    val posY: Float?,
)
