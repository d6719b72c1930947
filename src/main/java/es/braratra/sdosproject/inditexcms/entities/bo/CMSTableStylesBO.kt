/*
 * Table style settings: a column count, and whether the first row or first column stays sticky.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSTableStylesBO(
    val tableColumns: Int = 0,
    val firstRowSticky: Boolean = false,
    val firstColumnSticky: Boolean = false,
)
