/*
 * Pairs a replaceable link with a text value that defaults to empty.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSListContentBO(
    var link: CMSLinkBO,
    var value: String = "",
)
