package es.braratra.sdosproject.inditexcms.entities.bo

/***
 * Accordion header icon
 * @property icon Icon for item (non-selected)
 * @property activeIcon Icon for item (selected)
 * @property width Parsed width
 * @property height Parsed height
 */
data class CMSAccordionIconBO(
    private val icon: CMSImageBO? = null,
    val activeIcon: CMSImageBO? = null,
    val width: String? = null,
    val height: String? = null
)
