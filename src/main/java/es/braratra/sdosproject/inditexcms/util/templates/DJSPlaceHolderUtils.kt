@file:JvmName("DJSPlaceHolderUtils")

package es.braratra.sdosproject.inditexcms.util.templates

import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSProductBO
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolderListener
import es.braratra.sdosproject.inditexcms.util.getGroupOrNull
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSPlaceHolder
import java.util.regex.Pattern

/**
 * The %s takes the id, so category 42 gives {{category.42.name}}. Each regex in
 * extractDynamicPlaceHolders must match what these templates produce once filled, or the tag is
 * found but never paired.
 */
const val PLACEHOLDER_CATEGORY_ID_NAME = "{{category.%s.name}}" //category.{categoryId}.name
const val PLACEHOLDER_CATEGORY_ID_DESCRIPTION = "{{category.%s.description}}" //category.{categoryId}.description
const val PLACEHOLDER_PRODUCT_ID_NAME = "{{product.%s.name}}" //product.{productId}.name
const val PLACEHOLDER_PRODUCT_ID_PRICE = "{{product.%s.price}}" //product.{productId}.price
const val PLACEHOLDER_PRODUCT_ID_DESCRIPTION = "{{product.%s.description}}" //product.{productId}.description
const val PLACEHOLDER_PRODUCT_ID_OLD_PRICE = "{{product.%s.oldPrice}}" //product.{productId}.oldPrice
const val PLACEHOLDER_PRODUCT_ID_LOCALE_PRICE = "{{product.%s.localePrice}}" //product.{productId}.localePrice
const val PLACEHOLDER_PRODUCT_ID_OLD_LOCALE_PRICE = "{{product.%s.oldLocalePrice}}" //product.{productId}.oldLocalePrice


private fun DynamicPlaceholderProcessor.categoryExtractor(
    regex: String,
    placeholder: String,
    extractor: (CMSCategoryBO) -> String
): DynamicPlaceholderProcessor {
    return addExtractor(CategoryPlaceholderExtractor(regex, placeholder, extractor))
}

/**
 * Each regex is paired with the template of the same tag. Dots and braces are escaped, so
 * {{product.7.oldPrice}} never matches the price pattern. "[0-9]*" also accepts an empty id, as in
 * {{product..name}}.
 */
private fun extractDynamicPlaceHolders(listener: CMSBaseHolderListener, djsText: String): List<DJSPlaceHolder> {
    return DynamicPlaceholderProcessor(djsText, listener)
        .categoryExtractor("\\{\\{category\\.([0-9]*)\\.name\\}\\}",
            PLACEHOLDER_CATEGORY_ID_NAME
        ) {
            it.name
        }
        .categoryExtractor("\\{\\{category\\.([0-9]*)\\.description\\}\\}",
            PLACEHOLDER_CATEGORY_ID_DESCRIPTION
        ) {
            it.description
        }
        .productExtractor("\\{\\{product\\.([0-9]*)\\.name\\}\\}",
            PLACEHOLDER_PRODUCT_ID_NAME
        ) {
            it.name
        }
        .productExtractor("\\{\\{product\\.([0-9]*)\\.price\\}\\}",
            PLACEHOLDER_PRODUCT_ID_PRICE
        ) {
            it.price
        }
        .productExtractor("\\{\\{product\\.([0-9]*)\\.description\\}\\}",
            PLACEHOLDER_PRODUCT_ID_DESCRIPTION
        ) {
            // A missing description becomes an empty string instead of dropping the placeholder.
            it.productDescription ?: ""
        }
        .productExtractor("\\{\\{product\\.([0-9]*)\\.oldPrice\\}\\}",
            PLACEHOLDER_PRODUCT_ID_OLD_PRICE
        ) {
            it.price ?: ""
        }
        .productExtractor("\\{\\{product\\.([0-9]*)\\.localePrice\\}\\}",
            PLACEHOLDER_PRODUCT_ID_LOCALE_PRICE
        ) {
            it.alternativeNewPrice ?: ""
        }
        .productExtractor("\\{\\{product\\.([0-9]*)\\.oldLocalePrice\\}\\}",
            PLACEHOLDER_PRODUCT_ID_OLD_LOCALE_PRICE
        ) {
            it.alternativePrice ?: ""
        }
        .process()

}

private fun DynamicPlaceholderProcessor.productExtractor(
    regex: String,
    placeholder: String,
    extractor: (CMSProductBO) -> String
): DynamicPlaceholderProcessor {
    return addExtractor(ProductPlaceholderExtractor(regex, placeholder, extractor))
}

private fun getCategoryNamePlaceHolder(
    listener: CMSBaseHolderListener,
    textFromDjs: String,
    categoryId: Long?
): DJSPlaceHolder? {
    val tag = "{{categoryName}}"
    // The contains check comes first, so the category is only looked up when the tag is in the
    // text.
    return if (textFromDjs.contains(tag) && categoryId != null) {
        val categoryName: String? = listener.getCategory(categoryId)?.name
        // A blank name yields null, so this tag gets no replacement from the list.
        categoryName?.takeIf { it.isBlank().not() }
            ?.let { DJSPlaceHolder(tag, it) }
    } else {
        null
    }
}

private fun getDateDayPlaceHolder(textFromDjs: String, data: String?): DJSPlaceHolder? {
    val tag = "{{dateDay}}"
    // A blank value is treated like null, so no placeholder is produced for it.
    return if (textFromDjs.contains(tag) && data != null) {
        data.takeIf { it.isBlank().not() }
            ?.let { DJSPlaceHolder(tag, it) }
    } else {
        null
    }
}

private fun getDateHourPlaceHolder(textFromDjs: String, data: String?): DJSPlaceHolder? {
    val tag = "{{dateHour}}"
    return if (textFromDjs.contains(tag) && data != null) {
        data.takeIf { it.isBlank().not() }
            ?.let { DJSPlaceHolder(tag, it) }
    } else {
        null
    }
}

private fun getDateMinutePlaceHolder(textFromDjs: String, data: String?): DJSPlaceHolder? {
    val tag = "{{dateMinute}}"
    return if (textFromDjs.contains(tag) && data != null) {
        data.takeIf { it.isBlank().not() }
            ?.let { DJSPlaceHolder(tag, it) }
    } else {
        null
    }
}

private fun getDateSecondPlaceHolder(textFromDjs: String, data: String?): DJSPlaceHolder? {
    val tag = "{{dateSecond}}"
    return if (textFromDjs.contains(tag) && data != null) {
        data.takeIf { it.isBlank().not() }
            ?.let { DJSPlaceHolder(tag, it) }
    } else {
        null
    }
}

private fun getProductFuturePriceDescriptionPlaceHolder(
    textFromDjs: String,
    productFuturePriceDescription: String?
): DJSPlaceHolder? {
    val tag = "{{productPrewarmingDescription}}"
    return if (textFromDjs.contains(tag) && productFuturePriceDescription != null) {
        productFuturePriceDescription
            .takeIf { it.isBlank().not() }
            ?.let { DJSPlaceHolder(tag, it) }
    } else {
        null
    }
}

private fun getProductFuturePriceDiscountRatePlaceHolder(
    textFromDjs: String,
    discountRate: String?
): DJSPlaceHolder? {
    val tag = "{{productPrewarmingDiscountRate}}"
    return if (textFromDjs.contains(tag) && discountRate != null) {
        discountRate
            .takeIf { it.isBlank().not() }
            ?.let { DJSPlaceHolder(tag, it) }
    } else {
        null
    }
}

private fun getProductFuturePricePlaceHolder(
    textFromDjs: String,
    productFuturePrice: String?
): DJSPlaceHolder? {
    val tag = "{{futureProductPrice}}"
    return if (textFromDjs.contains(tag) && productFuturePrice != null) {
        productFuturePrice.takeIf { it.isBlank().not() }
            ?.let { DJSPlaceHolder(tag, it) }
    } else {
        null
    }
}

private fun getProductNamePlaceHolder(textFromDjs: String, productName: String?): DJSPlaceHolder? {
    val tag = "{{productName}}"
    return if (textFromDjs.contains(tag) && productName != null) {
        productName.takeIf { it.isBlank().not() }
            ?.let { DJSPlaceHolder(tag, it) }
    } else {
        null
    }
}

private fun getProductPriceDiscountRatePlaceHolder(
    textFromDjs: String,
    discountRate: String?
): DJSPlaceHolder? {
    val tag = "{{productPriceDiscount}}"
    return if (textFromDjs.contains(tag) && discountRate != null) {
        discountRate
            .takeIf { it.isBlank().not() }
            ?.let { DJSPlaceHolder(tag, it) }
    } else {
        null
    }
}

private fun getProductPriceOldPlaceHolder(textFromDjs: String, productOldPrice: String?): DJSPlaceHolder? {
    val tag = "{{oldProductPrice}}"
    return if (textFromDjs.contains(tag) && productOldPrice != null) {
        productOldPrice
            .takeIf { it.isBlank().not() }
            ?.let { DJSPlaceHolder(tag, it) }
    } else {
        null
    }
}

private fun getProductPriceOriginalPlaceHolder(
    textFromDjs: String,
    originalPrice: String?
): DJSPlaceHolder? {
    val tag = "{{originalProductPrice}}"
    return if (textFromDjs.contains(tag) && originalPrice != null) {
        originalPrice.takeIf { it.isBlank().not() }
            ?.let { DJSPlaceHolder(tag, it) }
    } else {
        null
    }
}

private fun getProductPricePlaceHolder(textFromDjs: String, productPrice: String?): DJSPlaceHolder? {
    val tag = "{{productPrice}}"
    return if (textFromDjs.contains(tag) && productPrice != null) {
        productPrice.takeIf { it.isBlank().not() }
            ?.let { DJSPlaceHolder(tag, it) }
    } else {
        null
    }
}

/**
 * The single extraData value feeds every product and date tag. Which tags appear in the text
 * decides where it is used. Each entry is null when its tag is absent or the value is null or
 * blank.
 */
private fun getStaticTemplates(
    listener: CMSBaseHolderListener,
    textFromDjs: String,
    categoryId: Long?,
    extraData: String?
): List<DJSPlaceHolder?> = listOf(
    getUserNamePlaceHolder(listener, textFromDjs),
    getCategoryNamePlaceHolder(listener, textFromDjs, categoryId),
    getProductNamePlaceHolder(textFromDjs, extraData),
    getProductPricePlaceHolder(textFromDjs, extraData),
    getProductPriceOldPlaceHolder(textFromDjs, extraData),
    getProductPriceOriginalPlaceHolder(textFromDjs, extraData),
    getProductFuturePricePlaceHolder(textFromDjs, extraData),
    getProductFuturePriceDescriptionPlaceHolder(textFromDjs, extraData),
    getProductFuturePriceDiscountRatePlaceHolder(textFromDjs, extraData),
    getProductPriceDiscountRatePlaceHolder(textFromDjs, extraData),
    getDateDayPlaceHolder(textFromDjs, extraData),
    getDateHourPlaceHolder(textFromDjs, extraData),
    getDateMinutePlaceHolder(textFromDjs, extraData),
    getDateSecondPlaceHolder(textFromDjs, extraData)
)

/**
 * Unlike the other tags, this one is always emitted when present in the text. A null or empty user
 * name yields "", so the tag is replaced by nothing.
 */
private fun getUserNamePlaceHolder(listener: CMSBaseHolderListener?, textFromDjs: String): DJSPlaceHolder? {
    val tag = "{{user.name}}"
    return if (textFromDjs.contains(tag)) {
        val data = listener?.onUserNameNeeded()
        val name = if (data.isNullOrEmpty()) "" else listener?.onUserNameNeeded()
        DJSPlaceHolder(tag, name)
    } else {
        null
    }
}

/**
 * With a null listener the result is empty, even if the text holds static tags. Static
 * placeholders come before dynamic ones, and the list may contain nulls.
 */
@JvmOverloads
fun getTemplates(
    listener: CMSBaseHolderListener?,
    djsText: String,
    categoryId: Long? = null,
    label: String? = null
): List<DJSPlaceHolder?> {
    return listener?.let {
        getStaticTemplates(listener, djsText, categoryId, label) + extractDynamicPlaceHolders(it, djsText)
    } ?: emptyList()
}

/**
 * Only the first match counts, and the id comes from capture group 1. For example,
 * "\\{\\{product\\.([0-9]*)\\.name\\}\\}" on "Buy {{product.123.name}}" gives 123. An empty group,
 * or digits beyond the Long range, give null.
 */
fun getLongIdFromPattern(pattern: String, djsText: String): Long? {
    val matcher = Pattern.compile(pattern).matcher(djsText)
    return if (matcher.find()) {
        // toLongOrNull returns null instead of throwing on empty or overflowing input.
        matcher.getGroupOrNull(1)?.toLongOrNull()
    } else {
        null
    }
}
