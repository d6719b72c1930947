package es.braratra.sdosproject.inditexcms.entities.bo

/**
 * Size for carousel arrows
 * @property width arrow width
 * @property height arrow height
 * */
data class CMSArrowSizeBO(val width: Int, val height: Int)
