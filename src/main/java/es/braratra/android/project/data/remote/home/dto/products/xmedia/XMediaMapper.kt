/*
 * Converts the xmedia response DTOs into business objects, replacing nulls with defaults, and
 * builds the list of media URLs for a product. getProductImagesUrl drives the URL path. It picks
 * the media entry for a color, resolves the store set and a location, and finds the matching media
 * info. It then branches on the session's enhanced-media flag. The classic branch joins the store
 * set's base URI, the media path, the folder, the location, a size code and an extension. The
 * enhanced branch builds a delivery URL from the cloud media URL and falls back to the classic
 * branch when delivery data is missing.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import session.SessionDataSource

import session.SessionHolder
import es.braratra.android.project.data.model.home.products.xmedia.XMediaBo
import es.braratra.android.project.data.model.home.products.xmedia.XMediaConfig
import es.braratra.android.project.data.model.home.products.xmedia.XMediaExtraInfoBo
import es.braratra.android.project.data.model.home.products.xmedia.XMediaExtraInfoRegionAreaBo
import es.braratra.android.project.data.model.home.products.xmedia.XMediaExtraInfoRegionBo
import es.braratra.android.project.data.model.home.products.xmedia.XMediaExtraInfoRegionLinkBo
import es.braratra.android.project.data.model.home.products.xmedia.XMediaFormatBo
import es.braratra.android.project.data.model.home.products.xmedia.XMediaInfoBo
import es.braratra.android.project.data.model.home.products.xmedia.XMediaItemBo
import es.braratra.android.project.data.model.home.products.xmedia.XMediaLocationBo
import es.braratra.android.project.data.model.home.products.xmedia.XMediaLocationInfoBo
import es.braratra.android.project.data.model.home.products.xmedia.XMediaSetBo
import es.braratra.android.project.data.model.home.products.xmedia.XMediaSizeBo
import es.braratra.android.project.data.model.home.products.xmedia.XMediaStoreSet
import es.braratra.android.project.data.model.home.products.xmedia.XMediaStoreSize
import es.braratra.android.project.data.model.home.products.xmedia.XSizeBo
import es.braratra.android.project.data.model.home.products.xmedia.XSizeItemBo
import es.braratra.android.project.data.remote.home.dto.products.ProductColorDto

import kotlin.math.abs

private const val CATEGORY_SIZE = 4
private const val CATEGORY_ID = 0
private const val CATEGORY_TYPE = 1
private const val PRODUCT_ID = 1
private const val URL_IMG_BUNDLE = "_1_1_"
private const val INVALID_COLOR_ID = "-1"
private const val HTTPS = "https://"
private const val HTTP = "http"
private const val URL_SEPARATOR = "/"
private const val JPG_EXTENSION = ".jpg"
private const val WEBM_EXTENSION = ".webm"
private const val MP4_EXTENSION = ".mp4"
private const val HLS_EXTENSION = ".m3u8"
private const val TIMESTAMP_PARAMETER = "?ts="

/**
 * An exact match against this list decides video handling in the classic branch, while isVideo
 * only needs the extension to contain one of these entries.
 */
val VIDEO_FORMAT_SUPPORTED = listOf(MP4_EXTENSION, WEBM_EXTENSION, HLS_EXTENSION)

/**
 * Null lists become empty lists and null elements are dropped, so the mapped objects carry no
 * nulls; a missing default store set becomes 0.
 */
fun XMediaDto.toBo(): XMediaBo {
    return XMediaBo(
        defaultStoreSet = this.defaultStoreSet ?: 0,
        xMediaSets = this.xMediaSets?.mapNotNull {
            it?.toBo()
        } ?: emptyList(),
        xMediaFormats = this.xMediaFormats?.mapNotNull {
            it?.toBo()
        } ?: emptyList(),
        xMediaSizes = this.xMediaSizes?.mapNotNull {
            it?.toBo()
        } ?: emptyList()
    )
}


private fun XMediaSizeDto.toBo(): XMediaSizeBo {
    return XMediaSizeBo(
        sizeItems = this.sizeItems?.mapNotNull {
            it?.toBo()
        } ?: emptyList(),
        set = this.set ?: 0
    )
}

private fun XSizeItemDto.toBo(): XSizeItemBo {
    return XSizeItemBo(
        sizes = this.sizes?.mapNotNull {
            it?.toBo()
        } ?: emptyList(),
        format = this.format ?: 0,
        clazz = this.clazz ?: 0
    )
}

private fun XSizeDto.toBo(): XSizeBo {
    return XSizeBo(
        width = this.width ?: 0,
        idSize = this.idSize ?: 0,
        code = this.code ?: "",
        height = this.height ?: 0
    )
}

private fun XMediaFormatDto.toBo(): XMediaFormatBo {
    return XMediaFormatBo(
        format = this.format ?: 0,
        codec = this.codec ?: "",
        extension = this.extension ?: ""
    )
}

private fun XMediaSetDto.toBo(): XMediaSetBo {
    return XMediaSetBo(
        folder = this.folder ?: "",
        set = this.set ?: 0,
        baseUri = this.baseUri ?: ""
    )
}

private fun XMediaLocationDto.toBo(): XMediaLocationBo {
    return XMediaLocationBo(
        this.set ?: 0,
        this.locations?.mapNotNull {
            it?.toBo()
        } ?: emptyList()
    )
}

private fun XMediaLocationInfoDto.toBo(): XMediaLocationInfoBo {
    return XMediaLocationInfoBo(
        location = this.location ?: 0,
        mediaLocations = this.mediaLocations?.filterNotNull() ?: emptyList()
    )
}

private fun XMediaItemDto.toBo(): XMediaItemBo {
    return XMediaItemBo(
        this.set ?: 0,
        this.medias?.mapNotNull {
            it?.toBo()
        } ?: emptyList()
    )
}

/**
 * Returns null when extraInfo is missing, so the mapNotNull in XMediaItemDto.toBo drops such a
 * media entry entirely instead of keeping it with defaults.
 */
private fun XMediaInfoDto.toBo() : XMediaInfoBo? {
    return this.extraInfo?.let {
        XMediaInfoBo(
            idMedia =  this.idMedia ?: "",
            format = this.format ?: 0,
            clazz = this.clazz ?: 0,
            timestamp = this.timestamp ?: "",
            extraInfo = it.toBo()
        )
    }
}

private fun XMediaExtraInfoDto.toBo(): XMediaExtraInfoBo {
    return XMediaExtraInfoBo(
        originalName = this.originalName.orEmpty(),
        assetId = this.assetId.orEmpty(),
        deliveryPath = this.deliveryPath.orEmpty(),
        deliveryUrl = this.deliveryUrl.orEmpty()
    )
}

/**
 * Both area and link must be present; if either is missing, the region maps to null rather than to
 * a region with defaulted values.
 */
private fun XMediaExtraInfoRegionDto.toBo(): XMediaExtraInfoRegionBo? {
    val area = this.area?.toBo()
    val link = this.link?.toBo()
    return if (area != null && link != null) {
        XMediaExtraInfoRegionBo(
            area = area,
            link = link
        )
    } else {
        null
    }
}

private fun XMediaExtraInfoRegionAreaDto.toBo(): XMediaExtraInfoRegionAreaBo {
    return XMediaExtraInfoRegionAreaBo(
        x1 = this.x1 ?: 0,
        x2 = this.x2 ?: 0,
        y1 = this.y1 ?: 0,
        y2 = this.y2 ?: 0
    )
}

/**
 * A missing id becomes -1L, unlike the numeric fields elsewhere in these mappers, which default to
 * 0.
 */
private fun XMediaExtraInfoRegionLinkDto.toBo(): XMediaExtraInfoRegionLinkBo {
    return XMediaExtraInfoRegionLinkBo(
        datatype = this.datatype.orEmpty(),
        id = this.id ?: -1L
    )
}

/**
 * Returns an empty list in three cases: the chosen set is not in xMediaConfig.sets, no location is
 * found and no default is given, or no media of the set has the first location as its id. Classic
 * media yields one image URL, or for video a video URL plus an alternative URL. Enhanced media
 * yields one delivery URL or the classic list.
 */
fun getProductImagesUrl(
    xMedias: List<XProductMediaDto>,
    color: ProductColorDto?,
    set: Long?,
    width: Int,
    height: Int,
    defaultLocation: String?,
    xMediaConfig: XMediaConfig
): List<String> {
    val location = ImageLocation(CATEGORY_ID, PRODUCT_ID, CATEGORY_SIZE)
    val sessionDataSource = SessionHolder.session
    val isClassicMedia = !sessionDataSource.isEnhancedMediaEnabled()

    // When a color is given but no media has its code, the result is null rather than the first
    // media; only a null color falls back to the first entry.
    val selectedXMedia = selectXMedia(xMedias, color)
    val selectedSet = set ?: xMediaConfig.defaultStoreSet
    val selectedXMediaSet = xMediaConfig.sets[selectedSet] ?: return emptyList()
    val locations = getLocations(selectedXMedia?.xMediaLocations?.filterNotNull().orEmpty(), selectedSet, location).toMutableList()
    // The default location is moved to the front even when the response does not list it, and the
    // first entry then serves as the media id searched in getXMediaInfo.
    handleDefaultLocation(locations, defaultLocation)
    val locationUrl = locations.firstOrNull() ?: return emptyList()

    val xMediaItems = selectedXMedia?.xMediaItems?.filterNotNull().orEmpty()
    val xMediaInfo = getXMediaInfo(xMediaItems, selectedSet, locationUrl) ?: return emptyList()

    return if (isClassicMedia) {
        getClassicXMediaUrls(selectedXMedia, selectedSet, xMediaInfo, locationUrl, width, height, xMediaConfig, selectedXMediaSet, color)
    } else {
        getEnhancedMediaUrls(sessionDataSource, selectedXMedia, selectedSet, width, height, xMediaInfo, selectedXMediaSet, xMediaConfig, locationUrl, color)
    }
}

private fun selectXMedia(xMedias: List<XProductMediaDto>, color: ProductColorDto?): XProductMediaDto? {
    color?.let {
        return xMedias.firstOrNull { xMedia -> xMedia.colorCode == it.id }
    }
    return xMedias.firstOrNull()
}

/**
 * Returns the location strings of the first entry that belongs to selectedSet and has a location
 * equal to imageLocation.mediaLocationId. An entry of that set without such a location lets the
 * search continue. Null strings are dropped.
 */
private fun getLocations(
    xMediaLocations: List<XMediaLocationDto>,
    selectedSet: Long,
    imageLocation: ImageLocation
): List<String> {
    xMediaLocations.forEach { xMediaLocation ->
        if (xMediaLocation.set == selectedSet) {
            xMediaLocation.locations
                ?.firstOrNull {
                    it?.location == imageLocation.mediaLocationId
                }
                ?.let {
                    return it.mediaLocations?.filterNotNull().orEmpty()
                }
        }
    }
    return emptyList()
}

/**
 * Removing first avoids a duplicate when the default is already listed. For example, [a, b, c]
 * with default b becomes [b, a, c], and with default d becomes [d, a, b, c]. Only the first
 * occurrence is removed.
 */
private fun handleDefaultLocation(locations: MutableList<String>, defaultLocation: String?) {
    defaultLocation?.let {
        locations.remove(it)
        locations.add(0, it)
    }
}

/**
 * Only the first item of the selected set is searched, so if that item lacks the location the
 * result is null, even when a later item of the same set has it.
 */
private fun getXMediaInfo(
    xMediaItems: List<XMediaItemDto>,
    selectedSet: Long,
    locationUrl: String
): XMediaInfoDto? {
    return xMediaItems.find {
        it.set == selectedSet
    }?.medias?.find {
        it?.idMedia == locationUrl
    }
}

/**
 * The extension comes from the format map keyed by the media's format and defaults to .jpg when
 * the format is unknown.
 */
private fun getClassicXMediaUrls(
    selectedXMedia: XProductMediaDto?,
    selectedSet: Long,
    xMediaInfo: XMediaInfoDto,
    locationUrl: String,
    width: Int,
    height: Int,
    xMediaConfig: XMediaConfig,
    selectedXMediaSet: XMediaStoreSet,
    color: ProductColorDto?
): List<String> {
    val urls = mutableListOf<String>()
    selectedXMedia?.let {
        // Check mime type
        val extension = xMediaConfig.formats[xMediaInfo.format] ?: JPG_EXTENSION
        val codeSize = getSizeCodeForMedia(extension, xMediaConfig, xMediaInfo, selectedSet, width, height)
        // Video URLs carry no timestamp parameter. The alternative URL is added even when
        // getAlternativeUrl returns an empty string, so the list then holds an empty entry.
        if (VIDEO_FORMAT_SUPPORTED.contains(extension)) {
            // Is video
            urls.add(
                buildUrl(
                    selectedXMediaSet.baseUri, selectedXMedia.path, selectedXMediaSet.folder, "$locationUrl$codeSize$extension"
                )
            )
            // Alternative URL
            urls.add(getAlternativeUrl(selectedXMedia, selectedSet, xMediaConfig, width, height, selectedXMediaSet))
        } else {
            // Is image
            urls.add(
                buildUrl(
                    selectedXMediaSet.baseUri, selectedXMedia.path, selectedXMediaSet.folder, "$locationUrl$codeSize$extension$TIMESTAMP_PARAMETER${xMediaInfo.timestamp}"
                )
            )
        }
    } ?: run {
        urls.add(
            buildUrl(
                selectedXMediaSet.baseUri, "${color?.image?.url}$URL_IMG_BUNDLE${xMediaConfig.codeSize}$JPG_EXTENSION$TIMESTAMP_PARAMETER${color?.image?.timestamp}"
            )
        )
    }
    return urls
}

/**
 * Repeats the location and media lookup with an ImageLocation built from CATEGORY_TYPE instead of
 * CATEGORY_ID, and returns an empty string when either lookup finds nothing. Unlike the main video
 * URL, this URL always ends with the timestamp parameter.
 */
private fun getAlternativeUrl(
    selectedXMedia: XProductMediaDto,
    selectedSet: Long,
    xMediaConfig: XMediaConfig,
    width: Int,
    height: Int,
    selectedXMediaSet: XMediaStoreSet
): String {
    val location = ImageLocation(CATEGORY_TYPE, PRODUCT_ID, CATEGORY_SIZE)
    val locations = getLocations(selectedXMedia.xMediaLocations?.filterNotNull().orEmpty(), selectedSet, location).toMutableList()
    val locationUrl = locations.firstOrNull() ?: return ""
    val xMediaItems = selectedXMedia.xMediaItems?.filterNotNull().orEmpty()
    val xMediaInfo = getXMediaInfo(xMediaItems, selectedSet, locationUrl) ?: return ""
    val xMediaSizes = xMediaConfig.sizes[xMediaInfo.clazz]?.filter {
        it.compatibleSets.contains(selectedSet) && it.compatibleFormats.contains(xMediaInfo.format)
    } ?: emptyList()
    val extension = xMediaConfig.formats[xMediaInfo.format] ?: JPG_EXTENSION
    val codeSize = getSizeCode(xMediaConfig, extension, width, height, xMediaSizes)
    return buildUrl(
        selectedXMediaSet.baseUri, selectedXMedia.path, selectedXMediaSet.folder, "$locationUrl$codeSize$extension$TIMESTAMP_PARAMETER${xMediaInfo.timestamp}"
    )
}

/**
 * Prefers sizes whose area is not smaller than the requested area and takes the closest of them;
 * only when all sizes are smaller does it keep the closest smaller one. On equal distance the
 * earlier size stays. An empty list gives null.
 */
private fun getBestSize(
    width: Int,
    height: Int,
    xMediaSizes: List<XMediaStoreSize>
): XMediaStoreSize? {
    // Long.MAX_VALUE marks that nothing has been chosen yet, which makes the first size always
    // taken.
    val areaDiff = Long.MAX_VALUE
    var bestArea: XMediaStoreSize? = null

    // Half the width is used, and the integer division happens first: 999 wide by 800 high gives
    // 499 * 800 = 399200.
    val requestedArea = width / 2L * height
    var areaBestDiff = areaDiff
    // Example with a requested area of 400000 and sizes 300000, 450000, 600000: 300000 is taken
    // first (diff -100000). 450000 replaces it (diff 50000 is closer). 600000 (diff 200000) is
    // farther away, so 450000 wins. With sizes 390000 and then 500000, the second replaces the
    // first despite being farther, because it is not smaller.
    for (xMediaSize in xMediaSizes) {
        val size = (xMediaSize.height * xMediaSize.width).toLong()
        val areaDifference = size - requestedArea
        // Sizes not smaller than the requested area are preferred, then the closest one
        if (areaBestDiff == areaDiff || (abs(areaDifference) < abs(areaBestDiff) && !(areaBestDiff >= 0 && areaDifference < 0))
            || (areaBestDiff < 0 && areaDifference >= 0)
        ) {
            bestArea = xMediaSize
            areaBestDiff = areaDifference
        }
    }

    return bestArea
}

/**
 * Keeps only the sizes of the media's clazz that list both the selected set and the media's
 * format. An unknown clazz gives an empty list, and getBestSize then returns null.
 */
private fun getSizeCodeForMedia(extension: String, xMediaConfig: XMediaConfig, xMediaInfo: XMediaInfoDto, selectedSet: Long, width: Int, height: Int): String? {
    return getSizeCode(xMediaConfig, extension, width, height, xMediaConfig.sizes[xMediaInfo.clazz]?.filter {
        it.compatibleSets.contains(selectedSet) && it.compatibleFormats.contains(xMediaInfo.format)
    } ?: emptyList())
}

/**
 * Videos and configs without shouldCalculateBestSize always get the fixed config codeSize,
 * whatever width and height are requested.
 */
private fun getSizeCode(
    xMediaConfig: XMediaConfig,
    extension: String,
    width: Int,
    height: Int,
    xMediaSizes: List<XMediaStoreSize>
): String? {
    // In some cases instead of get it from config, it will get the code dynamically.
    return if (shouldCalculateBestSizeCode(xMediaConfig, extension)) {
        getBestSize(width, height, xMediaSizes)?.code
    } else {
        xMediaConfig.codeSize.toString()
    }
}

private fun shouldCalculateBestSizeCode(
    xMediaConfig: XMediaConfig,
    extension: String
) = xMediaConfig.shouldCalculateBestSize && !isVideo(extension)

/**
 * Any extension containing a listed one counts as video, not just exact matches.
 */
private fun isVideo(extension: String): Boolean {
    return VIDEO_FORMAT_SUPPORTED.any {
        extension.contains(it)
    }
}

private fun buildUrl(baseUri: String, vararg parts: String?): String {
    val urlBuilder = StringBuilder()
    val hasProtocol = baseUri.startsWith(HTTP)

    urlBuilder.append(if (hasProtocol) baseUri else HTTPS + baseUri)

    for (part in parts) {
        val urlPart = part.toString()
        val currentUrl = urlBuilder.toString()
        // Both sides having a slash drops one, neither having one adds one, and exactly one slash
        // appends the part unchanged.
        when {
            currentUrl.endsWith(URL_SEPARATOR) && urlPart.startsWith(URL_SEPARATOR) -> urlBuilder.append(urlPart.substring(1))
            !urlPart.startsWith(URL_SEPARATOR) && !currentUrl.endsWith(URL_SEPARATOR) -> urlBuilder.append(URL_SEPARATOR).append(urlPart)
            else -> urlBuilder.append(urlPart)
        }
    }

    return urlBuilder.toString()
}

/**
 * Uses the delivery URL only when the media has a delivery path or delivery URL and a cloud media
 * URL is available; otherwise it returns the classic URLs, so enhanced sessions still get results
 * for media without delivery data.
 */
private fun getEnhancedMediaUrls(
    sessionDataSource: SessionDataSource,
    selectedXMedia: XProductMediaDto?,
    selectedSet: Long,
    width: Int,
    height: Int,
    xMediaInfo: XMediaInfoDto,
    selectedXMediaSet: XMediaStoreSet,
    xMediaConfig: XMediaConfig,
    locationUrl: String,
    color: ProductColorDto?
): List<String> {
    val urls = mutableListOf<String>()
    // An empty configured cloud URL is treated like a missing one, so the fallback URL is used.
    val cloudMediaUrl = sessionDataSource.cloudMediaUrl().ifEmpty { null }
        ?: sessionDataSource.fallbackCloudMediaUrl()

    val extraInfo = xMediaInfo.extraInfo

    val hasDeliveryInfo = extraInfo?.deliveryPath?.isNotEmpty() == true || extraInfo?.deliveryUrl?.isNotEmpty() == true

    // Given these checks, getImageUrl always finds a non-empty path or URL here, so this branch
    // adds exactly one URL.
    if (extraInfo != null && hasDeliveryInfo && !cloudMediaUrl.isNullOrEmpty()) {
        getImageUrl(extraInfo, cloudMediaUrl, width)?.let {
            println("Enhanced: $it")
            urls.add(it)
        }
    } else {
        urls.addAll(
            getClassicXMediaUrls(
                selectedXMedia, selectedSet, xMediaInfo, locationUrl, width, height, xMediaConfig, selectedXMediaSet, color
            )
        )
    }

    return urls
}


/**
 * A delivery path wins over a delivery URL and is appended to cloudMediaUrl, while a delivery URL
 * is used on its own. The width is added as "&w=", so width 600 ends the URL with "&w=600". Null
 * comes back only when neither value is present.
 */
private fun getImageUrl(extraInfo: XMediaExtraInfoDto, cloudMediaUrl: String, width: Int): String? {
    return when {
        extraInfo.deliveryPath?.isNotEmpty() == true && cloudMediaUrl.isNotEmpty() ->
            "$cloudMediaUrl${extraInfo.deliveryPath}&w=$width"

        extraInfo.deliveryUrl?.isNotEmpty() == true ->
            "${extraInfo.deliveryUrl}&w=$width"

        else -> null
    }
}
