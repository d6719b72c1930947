/*
 * Wraps a single CMS slug string.
 */
package es.braratra.android.project.data.model.home

/**
 * cmsSlug falls back to an empty string when omitted.
 */
data class CmsContentSlugBo(
    val cmsSlug: String = "",
)
