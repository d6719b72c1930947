/*
 * Builds the parameters for a product request from a product carousel widget. buildFrom copies the
 * widget's source, product limit, view style, media settings, duplicate filtering and discount
 * option. The two helpers then read the source id as a number and check whether custom media
 * should load.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetProductCarouselBO
import es.braratra.sdosproject.inditexcms.entities.bo.type.PriceDiscountOptionType

data class CMSProductRequestDTO(
    val type: String? = null,
    val sourceId: String? = null,
    val maxProducts: Int = 0,
    val viewStyle: CMSWidgetProductCarouselBO.ViewStyle? = null,
    val xmediaLocationId: Int? = null,
    val imageLocation: Int? = null,
    val customMediaId: String? = null,
    val shouldFilterDuplicates: Boolean = false,
    val priceDiscountOptionType: PriceDiscountOptionType = PriceDiscountOptionType.DISABLED
) {
    companion object {
        @JvmStatic
        fun buildFrom(widget: CMSWidgetProductCarouselBO): CMSProductRequestDTO {
            // The widget's sourceId is passed through orEmpty, so a DTO built here never holds a
            // null sourceId.
            return CMSProductRequestDTO(
                widget.sourceType,
                widget.sourceId.orEmpty(),
                widget.maxProducts,
                widget.viewStyle,
                widget.xmediaLocationId,
                widget.imageLocation,
                widget.customMediaId,
                widget.shouldFilterDuplicates(),
                widget.priceDiscountOption
            )
        }
    }

    /**
     * A non-numeric id such as "12a" gives null rather than throwing.
     */
    fun getSourceIdAsLong(): Long? = sourceId?.toLongOrNull()

    fun shouldLoadCustomXMedia(): Boolean =
        (viewStyle == CMSWidgetProductCarouselBO.ViewStyle.XMEDIA_LOCATION)
}
