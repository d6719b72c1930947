/*
 * Holds the options chosen for starting a training session as one Serializable value. Every field
 * is nullable, so readers must handle null even though the secondary constructors fill all of
 * them.
 */
package es.braratra.android.project.data.model.startTraining

import es.braratra.android.project.data.model.appconfig.CountDownType
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import java.io.Serializable

data class StartTrainingBo (
    val sportActivityTypes: SportActivityTypes?,
    val isSpotifyEnabled: Boolean?,
    val isAutoPauseEnabled: Boolean?,
    val isCountDownEnabled: Boolean?,
    val countDownTypeCode: Int?,
    val videoId: String?,
    val trainerName: String?,
    val disciplineName: String?,
    val imageUrl: String?,
    val duration: Int?
) : Serializable {

    /**
     * The no-argument form chains through the Int constructor. That gives Spotify and auto-pause
     * off, the countdown on with the COUNT_DOWN_3_SECONDS code, empty strings and a duration of 0.
     */
    constructor() : this(0)

    constructor(def: Int) : this(SportActivityTypes.Unknown(),
                false,
                false,
                true,
                CountDownType.COUNT_DOWN_3_SECONDS.code,
                "",
                "",
                "",
                "",
                0)

    companion object {
        private val serialVersionUID = 1L
    }
}
