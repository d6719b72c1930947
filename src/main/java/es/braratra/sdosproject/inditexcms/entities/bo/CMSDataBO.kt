package es.braratra.sdosproject.inditexcms.entities.bo

/**
 * Root of a parsed CMS document: the segments whose layouts hold the widgets.
 */
class CMSDataBO {
    var segments: MutableList<CMSSegmentBO>? = null
}
