/*
 * Holds an optional CMSTabStyleType theme for a tab's appearance.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSTabStyleType

data class CMSTabAppearanceBO(
    val theme: CMSTabStyleType?,
)
