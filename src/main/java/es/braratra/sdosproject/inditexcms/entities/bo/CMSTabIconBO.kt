/*
 * Pairs an optional tab icon image with its width and height as raw text.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSTabIconBO(
    val icon: CMSImageBO?,
    val width: String?,
    val height: String?,
)
