/*
 * Widget link values; @JvmOverloads lets Java callers omit identifier, which defaults to null.
 */
package es.braratra.sdosproject.inditexcms.entities.bo.type

data class CMSLinkBOWidgetParams @JvmOverloads constructor(
        val type: String,
        val name: String,
        val compositionId: String?,
        val identifier: String? = null,
)
