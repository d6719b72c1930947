package es.braratra.android.project.datawear

import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.model.running.RunningMusicBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo

/**
 * The watch's link to the phone over the Wear data layer (WearDataSourceImpl): whether a phone is
 * connected, sending a recorded track or the stored tracks, and sending a message to it.
 */
interface WearDataSource {
    suspend fun getNodesSynchronized(): Boolean

    suspend fun sendSportTrack(sportTrack: SportTrackBo): Boolean

    suspend fun sendSportTrackList(sportTrackList: List<SportTrackBo>): Boolean

    suspend fun sendMessage(key: String, message: String): Boolean

    /** Puts the logged user (after a logout an empty one, with no id) where the other side reads it. */
    suspend fun sendUser(user: UserBo): Boolean

    /** Puts the song playing on the phone where the watch's running screen reads it. */
    suspend fun sendSong(song: RunningMusicBo): Boolean
}
