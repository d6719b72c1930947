/*
 * Holds four padding values as strings with units, each defaulting to "0pt", so any side that is
 * left out stays zero.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSLabelPaddingBO(
    val paddingBottom: String = "0pt",
    val paddingRight: String = "0pt",
    val paddingTop: String = "0pt",
    val paddingLeft: String = "0pt"
)
