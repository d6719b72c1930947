/*
 * Turns StoreDto, and the store-list response, into StoreBo. Along the way it builds the nested
 * languages, catalogs, configurations and newsletter sections, plus a StoreDetailBo made of
 * locale, location, media and build timestamp.
 */
package es.braratra.android.project.data.remote.stores

import es.braratra.android.project.data.model.home.products.xmedia.XMediaBo
import es.braratra.android.project.data.model.stores.ConfigurationBo
import es.braratra.android.project.data.model.stores.LanguageBo
import es.braratra.android.project.data.model.stores.LocaleBo
import es.braratra.android.project.data.model.stores.LocationBo
import es.braratra.android.project.data.model.stores.NewsletterSectionBo
import es.braratra.android.project.data.model.stores.StoreBo
import es.braratra.android.project.data.model.stores.StoreCatalogBo
import es.braratra.android.project.data.model.stores.StoreDetailBo
import es.braratra.android.project.data.remote.home.dto.products.xmedia.toBo
import es.braratra.android.project.data.remote.stores.dto.StoreDto
import es.braratra.android.project.data.remote.stores.dto.StoreListResponseDto
import java.util.Locale

/** Maps the store web services' answers; missing values become empty, zero or false. */
internal fun StoreListResponseDto.toStoreBoList(): List<StoreBo> = stores.orEmpty().map { it.toStoreBo() }

/**
 * The id falls back to StoreBo.NO_ID rather than zero. normalizeCountryCode is derived with
 * Locale.ROOT, so "ES" becomes "es" whatever the device's locale or its casing rules.
 */
internal fun StoreDto.toStoreBo(): StoreBo = StoreBo(
    id = id ?: StoreBo.NO_ID,
    countryISORedirect = countryISORedirect.orEmpty(),
    countryCode = countryCode.orEmpty(),
    countryName = countryName.orEmpty(),
    hostname = hostname.orEmpty(),
    isOpenForSale = isOpenForSale ?: false,
    supportedLanguages = supportedLanguages.orEmpty().map {
        // A missing language id becomes 0L, the same fallback used for a missing catalog id and
        // type.
        LanguageBo(
            it.id ?: 0L, it.name.orEmpty(), it.countryName.orEmpty(), it.code.orEmpty(),
            it.localCode.orEmpty(), it.localeName.orEmpty(), it.isRTL ?: false
        )
    },
    catalogs = catalogs.orEmpty().map { StoreCatalogBo(it.id ?: 0L, it.type ?: 0, it.identifier.orEmpty()) },
    details = StoreDetailBo(
        locale = details?.locale.let {
            // This is let, not ?.let, so a missing locale still yields a LocaleBo with empty texts
            // and 0 decimals. Missing xMedia likewise becomes an XMediaBo with 0 and three empty
            // lists.
            LocaleBo(
                it?.currencyCode.orEmpty(), it?.currencyDecimals ?: 0, it?.currencyFormatPos.orEmpty(),
                it?.currencyGroupingChar.orEmpty()
            )
        },
        location = (details?.location ?: location).let {
            // The location inside details wins, and the store's top-level location is the
            // fallback. With neither present, latitude, longitude and zoom are all 0.0.
            LocationBo(it?.latitude ?: 0.0, it?.longitude ?: 0.0, it?.zoom ?: 0.0)
        },
        xMedia = details?.xMedia?.toBo() ?: XMediaBo(0, emptyList(), emptyList(), emptyList()),
        timestampBuildVersion = details?.timestampBuildVersion ?: 0L,
    ),
    configurations = configurations.orEmpty().map { ConfigurationBo(it.name.orEmpty(), it.value.orEmpty()) },
    isTWU = isTWU ?: false,
    newsletterSections = newsletterSections.orEmpty().map { NewsletterSectionBo(it.name.orEmpty(), it.description.orEmpty()) },
    normalizeCountryCode = countryCode.orEmpty().lowercase(Locale.ROOT),
)
