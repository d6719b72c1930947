/*
 * Maps a price-discount option string to an enum constant, keeping the raw string in value.
 */
package es.braratra.sdosproject.inditexcms.entities.bo.type

enum class PriceDiscountOptionType(val value: String) {
    OLD_PRICE("old-price"),
    ORIGINAL_PRICE("original-price"),
    DISABLED("disabled");

    companion object {
        /**
         * Only "old-price" and "original-price" are compared; "disabled", null and anything else
         * fall through to DISABLED.
         */
        fun fromString(value: String?): PriceDiscountOptionType {
            return when (value) {
                OLD_PRICE.value -> OLD_PRICE
                ORIGINAL_PRICE.value -> ORIGINAL_PRICE
                else -> DISABLED
            }
        }
    }
}
