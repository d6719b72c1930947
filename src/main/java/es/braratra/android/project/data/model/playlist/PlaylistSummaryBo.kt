/*
 * Read-only playlist summary with the same fields as PlaylistBo minus items and creation dates, so
 * numItems is a stored count rather than derived from a list.
 */
package es.braratra.android.project.data.model.playlist

import es.braratra.android.project.data.model.appconfig.PlaylistType

data class PlaylistSummaryBo(val id: String, val name: String,
                             val squaredImageUrls: List<String>, val numItems: Int,
                             val readOnly: Boolean, val deletable: Boolean,
                             val type: PlaylistType) {

    companion object {
        const val NO_ID = "-1"

    }

}
