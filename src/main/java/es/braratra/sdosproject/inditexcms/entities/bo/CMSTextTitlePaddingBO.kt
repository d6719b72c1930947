/*
 * Holds the four padding sides as nullable strings, each defaulting to "0dp".
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSTextTitlePaddingBO(
    val paddingTop: String? = "0dp",
    val paddingLeft: String? = "0dp",
    val paddingBottom: String? = "0dp",
    val paddingRight: String? = "0dp",
)
