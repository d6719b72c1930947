package es.braratra.sdosproject.inditexcms.entities.bo

/**
 * Accordion headers BO
 * @property icon [CMSAccordionIconBO] - Accordion header icon
 * @property text Texts for items
 * */
data class CMSAccordionHeadersBO(
    val icon: CMSAccordionIconBO? = null,
    val text: CMSDraftJsDataBO? = null
)
