/*
 * Holds a close button's color as an unparsed string.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSCloseButtonBO(val color: String)
