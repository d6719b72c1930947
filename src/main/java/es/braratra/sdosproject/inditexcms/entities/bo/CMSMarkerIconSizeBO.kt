/*
 * Holds a marker icon's width and height as optional raw text, left unparsed.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSMarkerIconSizeBO(
    val width: String?,
    val height: String?,
)
