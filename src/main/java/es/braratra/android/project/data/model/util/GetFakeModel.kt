/*
 * Builds placeholder model objects filled with empty strings, zeros, false flags and empty lists,
 * for use where a real instance is not available yet. Every function creates a new object on each
 * call, so callers may keep or change the result without affecting others.
 */
package es.braratra.android.project.data.model.util

import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.model.home.products.xmedia.XMediaBo
import es.braratra.android.project.data.model.stores.LocaleBo
import es.braratra.android.project.data.model.stores.LocationBo
import es.braratra.android.project.data.model.stores.StoreBo
import es.braratra.android.project.data.model.stores.StoreDetailBo
import es.braratra.android.project.data.model.video.VideoSummaryBo

import java.util.Calendar

object GetFakeModel {

    /**
     * Uses -1 as the store id and nests an empty detail with zeroed coordinates and empty media
     * lists.
     */
    fun getEmptyStore() = StoreBo(
            -1, "", "", "",
            "", false,
            listOf(), listOf(),
            StoreDetailBo( LocaleBo("", 0, "", ""),
                LocationBo(0.0, 0.0, 0.0),
                    XMediaBo(0, listOf(), listOf(), listOf()),
                    0),
                listOf(), false, listOf() ,"")

    /**
     * Both Calendar values come from Calendar.getInstance(), so they hold the time of the call.
     */
    fun getEventSummaryBo() = EventSummaryBo("", "",
            "", Calendar.getInstance(),"",
            Calendar.getInstance(), "", "",
            false, "", false, "", "", false, "", "", "")

    fun getVideoSummaryBo() = VideoSummaryBo("", "", "", "",
            "", "", false, "", "", listOf(), 0, "", "", "", listOf(), "",
            "", "", "", "")

    /**
     * Sets the training type to Workout, leaves two fields null and stamps the current time.
     */
    fun getWorkoutSummaryBo() = WorkoutSummaryBo("", "", "", "",
            false, "", "", "", 0, 0, "", "", "", "", "", 0, TrainingType.Workout,
            null, null, "", Calendar.getInstance())
}
