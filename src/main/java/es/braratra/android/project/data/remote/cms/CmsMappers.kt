package es.braratra.android.project.data.remote.cms

import es.braratra.android.project.data.model.stores.ConfigurationBo
import es.braratra.android.project.data.remote.cms.dto.CmsConfigDto

/** A configuration entry; null when its key or its value is missing. */
fun CmsConfigDto.mapConfig(): ConfigurationBo? =
    if (key != null && value != null) ConfigurationBo(key, value) else null

/** The texts that have a value. */
fun Map<String, String?>.mapTranslations(): Map<String, String> =
    mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

/** The collections that have a value. */
fun Map<String, String?>.mapCollections(): Map<String, String> = mapTranslations()
