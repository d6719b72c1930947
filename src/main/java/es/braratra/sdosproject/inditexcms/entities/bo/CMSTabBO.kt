package es.braratra.sdosproject.inditexcms.entities.bo

/**
 * One tab of a slice-tabs widget: its draft.js title and optional icon.
 */
data class CMSTabBO(
    val text: CMSDraftJsDataBO?,
    val icon: CMSTabIconBO?
)
