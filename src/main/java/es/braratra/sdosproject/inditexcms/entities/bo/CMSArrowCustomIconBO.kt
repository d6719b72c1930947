package es.braratra.sdosproject.inditexcms.entities.bo

/**
 * Custom arrows for a section
 * @param previousArrow href for previous arrow
 * @param nextArrow href for next arrow
 * */
data class CMSArrowCustomIconBO(
    val previousArrow: String?,
    val nextArrow: String?
)
