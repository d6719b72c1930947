/*
 * Declares reading, saving and deleting a sport track. Saving yields a list of RunningChallengeBo
 * rather than the saved track.
 */
package es.braratra.android.project.data.repository.sportTrack

import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.util.LocalResponseSource

/** The user's sport tracks on the server. */
interface SportTrackRepository {
    fun getSportTracks(id: String): LocalResponseSource<SportTrackBo>
    fun saveSportTrack(sportTrack: SportTrackBo): LocalResponseSource<List<RunningChallengeBo>>
    fun deleteTrack(idTrack: String): LocalResponseSource<Boolean>
}
