/*
 * Groups locale, location and XMediaBo data with a Long build timestamp into one immutable,
 * value-compared record.
 */
package es.braratra.android.project.data.model.stores

import es.braratra.android.project.data.model.home.products.xmedia.XMediaBo

data class StoreDetailBo (
        val locale: LocaleBo,
        val location: LocationBo,
        val xMedia: XMediaBo,
        val timestampBuildVersion: Long
)
