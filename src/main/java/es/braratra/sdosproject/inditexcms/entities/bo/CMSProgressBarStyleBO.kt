/*
 * Wraps a single required progress bar color string, left unparsed here.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSProgressBarStyleBO(
    val color: String,
)
