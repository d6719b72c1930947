/*
 * Groups a show toggle, its CMSDraftJsDataBO text and the label padding for the counter's final
 * text.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSFinalCounterTextBO(val showTextToggle: Boolean, val text: CMSDraftJsDataBO, val labelPadding: CMSLabelPaddingBO)
