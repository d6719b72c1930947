package es.braratra.sdosproject.inditexcms.entities.bo

/**
 * Style of a newsletter widget: the plain style plus the colour of its input box.
 */
class CMSStyleNewsletterBO : CMSStyleBO() {
    var inputBoxColor: String? = null
}
