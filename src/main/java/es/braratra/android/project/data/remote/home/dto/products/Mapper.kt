package es.braratra.android.project.data.remote.home.dto.products

import es.braratra.android.project.data.model.home.products.ProductBo
import es.braratra.android.project.data.model.home.products.ProductIdListBo
import es.braratra.android.project.data.model.home.products.xmedia.XMediaConfig
import es.braratra.android.project.data.remote.home.dto.products.xmedia.getProductImagesUrl
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.pow

fun ProductListResponseDto.toBo() =
    ProductIdListBo(productIds = productIds?.filterNotNull().orEmpty())

/**
 * Maps the products with a non-empty name to [ProductBo].
 * For a bundle product the information of the first product of [ProductDto.bundleProductSummaries] is used;
 * products that are neither a valid bundle nor a valid single product are mapped to null.
 * */
fun ProductsResponseDto.toBo(
    imageMaxWidth: Int,
    imageMaxHeight: Int,
    xMediaConfig: XMediaConfig,
    currencyDecimals: Int,
    currencyDecimalFormat: DecimalFormat
): List<ProductBo?> {

    // Products with a null or empty name are dropped here, so the result can be shorter than the
    // response list; later null entries keep their place among the rest.
    val validProductList = products?.toList().orEmpty().filterNotNull().filter { !it.name.isNullOrEmpty() }

    val productBoList = validProductList.map { productDto ->

        when {
            // The bundle check runs first, so a product with bundle summaries is mapped from its
            // first summary even if it has its own colors.
            productDto.isValidBundleProduct() -> {
                // The product of the bundle that we want to show the client will be the first in the list
                productDto.getFirstProductFromBundle()?.let {
                    val bundleProductId = productDto.id ?: -1L
                    // The summary supplies productId, name, prices and images, while parentId is
                    // the bundle's id, or -1 when that id is null.
                    it.toSingleProduct(
                        parentId = bundleProductId,
                        imageMaxWidth = imageMaxWidth,
                        imageMaxHeight = imageMaxHeight,
                        xMediaConfig = xMediaConfig,
                        currencyDecimals = currencyDecimals,
                        currencyDecimalFormat = currencyDecimalFormat
                    )
                }

            }

            productDto.isValidSingleProduct() -> {
                productDto.toSingleProduct(
                    parentId = productDto.id ?: -1L,
                    imageMaxWidth = imageMaxWidth,
                    imageMaxHeight = imageMaxHeight,
                    xMediaConfig = xMediaConfig,
                    currencyDecimals = currencyDecimals,
                    currencyDecimalFormat = currencyDecimalFormat
                )
            }

            else -> {
                // Named products that are neither a bundle nor have colors stay in the list as
                // null.
                null
            }
        }
    }

    return productBoList.toList()
}

/**Validate that is a valid product of a bundle
 * It should contain at least one product in the bundle product list*/
private fun ProductDto.isValidBundleProduct(): Boolean {
    return !bundleProductSummaries?.toList().isNullOrEmpty()
}

private fun ProductDto.isValidSingleProduct(): Boolean {
    return !this.detail?.colors.isNullOrEmpty()
}

private fun ProductDto.getFirstProductFromBundle(): ProductDto? {
    return bundleProductSummaries?.toList()?.firstOrNull()
}

/** Map DTO to domain
 * @param productColorList color list of the product
 * @param product that is valid
 * @return Double price
 */
fun getPrice(productColorList: List<ProductColorDto>, product: ProductDto, currencyDecimals: Int): Double? {
    // Price of the first size of the first color of the product detail
    var price = product.detail
        ?.colors
        ?.firstOrNull()
        ?.sizes
        ?.firstOrNull()
        ?.price
        ?.toInt()

    // A price on the first size of the first color of [productColorList] takes precedence
    val listColors = productColorList
    // From toSingleProduct this list is detail.colors itself, so both lookups read the same first
    // size.
    val listSizes: List<ProductSizeDto> = if (listColors.isNotEmpty()) {
        listColors[0].sizes?.toList().orEmpty().filterNotNull()
    } else {
        emptyList()
    }
    if (listSizes.isNotEmpty()) {
        val sizePrice = listSizes[0].price
        // The raw price is truncated to Int before scaling, so 599.9 becomes 599.
        if (sizePrice != null) price = sizePrice.toInt()
    }
    return price?.let { toPriceFormatted(it, currencyDecimals) }
}

/** Get old price of the product
 * @param productColorList color list of the product
 * @param product that is valid
 * @return Double old price
 */
fun getOldPrice(productColorList: List<ProductColorDto>, product: ProductDto, currencyDecimals: Int): Double? {
    var oldPrice = product.detail
        ?.colors
        ?.firstOrNull()
        ?.sizes
        ?.firstOrNull()
        ?.oldPrice
        ?.toInt()

    // An old price on the first size of the first color of [productColorList] takes precedence
    val listColors = productColorList
    val listSizes: List<ProductSizeDto> = if (listColors.isNotEmpty()) {
        listColors.first().sizes?.toList().orEmpty().filterNotNull()
    } else {
        emptyList()
    }
    if (listSizes.isNotEmpty()) {
        val sizeOldPrice = listSizes.firstOrNull()?.oldPrice
        if (sizeOldPrice != null) oldPrice = sizeOldPrice.toInt()
    }
    return oldPrice?.let { toPriceFormatted(it, currencyDecimals) }
}

/**
 * The price comes as a single int holding the decimal part too
 * e.g.: Value 599 with 2 currency decimals returns 5.99
 * @return The double with the price formatted
 */
private fun toPriceFormatted(price: Int, currencyDecimals: Int): Double {
    // Negative decimals are treated like positive ones: -2 and 2 both give a factor of 100, so 599
    // becomes 5.99; 0 decimals gives a factor of 1.
    val factor = TEN.pow(abs(currencyDecimals))
    return price / factor
}

/** Map a single product to [ProductBo]
 * @return the product BO*/
private fun ProductDto.toSingleProduct(
    parentId: Long,
    imageMaxWidth: Int,
    imageMaxHeight: Int,
    xMediaConfig: XMediaConfig,
    currencyDecimals: Int,
    currencyDecimalFormat: DecimalFormat
) : ProductBo {
    val productColorList = this.detail?.colors?.toList().orEmpty().filterNotNull()
    val productColor = productColorList.firstOrNull()

    val productPrice = getPrice(productColorList, this, currencyDecimals)
    // With no price in either source, both the number and the formatted text are null.
    val formattedPrice = productPrice?.let { currencyDecimalFormat.format(it) }

    val productOldPrice = getOldPrice(productColorList, this, currencyDecimals)
    val formattedOldPrice = productOldPrice?.let { currencyDecimalFormat.format(it) }

    val xMediaList = detail?.xMedia?.toList().orEmpty().filterNotNull()

    // The store's default media set and image location are used.
    val imagesURL = getProductImagesUrl(
        xMedias = xMediaList,
        color = productColor,
        set = null,
        width = imageMaxWidth,
        height = imageMaxHeight,
        defaultLocation = null,
        xMediaConfig = xMediaConfig
    )

    // A missing id becomes -1. Missing images give empty URLs rather than null.
    return ProductBo(
        id = this.id ?: -1L,
        parentId = parentId,
        name = this.name.orEmpty(),
        imageUrl = if (imagesURL.isEmpty()) "" else imagesURL.first(),
        fallbackImage = if (imagesURL.size < 2) "" else imagesURL.getOrNull(1) ?: "",
        formattedPrice = formattedPrice,
        formattedOldPrice = formattedOldPrice,
        price = productPrice,
        oldPrice = productOldPrice,
        color = this.detail?.colors?.firstOrNull()?.name.orEmpty(),
        currency = currencyDecimalFormat.decimalFormatSymbols.currency.currencyCode
    )
}

private const val TEN: Double = 10.0
