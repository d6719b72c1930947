/*
 * Holds portrait and landscape background images with CSS-like position and size defaults, and
 * picks one usable image.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

import es.braratra.sdosproject.inditexcms.enums.CMSTheme

class CMSBackgroundImageBO (
    val landscapeImage: CMSImageBO?,
    val portraitImage: CMSImageBO?,
    val position: String = "center",
    val size: String = "cover",
    val theme: CMSTheme? = null
) {
    /**
     * Prefers portrait: it returns portrait when its path is non-empty, otherwise landscape with a
     * non-empty path, otherwise null.
     */
    val image: CMSImageBO?
        get() {
            return if (portraitImage?.path.isNullOrEmpty().not())
                portraitImage
            else if (landscapeImage?.path.isNullOrEmpty().not())
                landscapeImage
            else null
        }

}
