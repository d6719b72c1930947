/*
 * Wraps one required background color string for a slot, left unparsed.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSSlotBackgroundColorBO(
    val backgroundColor: String,
)
