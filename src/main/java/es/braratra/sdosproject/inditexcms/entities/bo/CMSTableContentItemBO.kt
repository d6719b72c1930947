/*
 * Pairs a required text value with the name of its column.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSTableContentItemBO(
    val value: String,
    val columnName: String,
)
