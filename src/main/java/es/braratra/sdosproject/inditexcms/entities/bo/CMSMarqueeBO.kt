/*
 * Carries a marquee's duration as a required Int, with no unit conversion here.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSMarqueeBO(
    val duration: Int,
)
