/*
 * Data for one view: a link, text, three image variants, a mask style, an optional video URL and a
 * type that defaults to "imageText".
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSViewBO (
    val isDouble: Boolean = false,
    val link: CMSLinkBO,
    val text: CMSDraftJsDataBO,
    val image: CMSImageBO,
    val landscapeImage: CMSImageBO,
    val portraitImage: CMSImageBO,
    val maskStyle: MaskStyle,
    val videoUrl: String? = null,
    val typeView: String = "imageText"
)
