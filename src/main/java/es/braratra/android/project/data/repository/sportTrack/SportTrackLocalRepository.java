/*
 * Declares the local store operations for sport tracks. Reads, inserts, deletes and an id update
 * each return a LocalResponseSource that the caller consumes, while observation returns a plain
 * Flow.
 */
package es.braratra.android.project.data.repository.sportTrack;

import es.braratra.android.project.data.model.sportTrack.SportTrackBo;
import es.braratra.android.project.data.repository.util.LocalResponseSource;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface SportTrackLocalRepository {
    LocalResponseSource<SportTrackBo> getSportTrack(long id);

    /**
     * Ids are passed as strings here, while the single-track lookup and delete take a long id.
     */
    LocalResponseSource<Boolean> deleteSportTracksByIds(List<String> ids);

    LocalResponseSource<Boolean> deleteLocalSportTracks();

    LocalResponseSource<List<SportTrackBo>> getAllSportTracks();

    Flow<SportTrackBo> observeSportTracks();

    LocalResponseSource<Boolean> deleteSportTrack(long id);

    LocalResponseSource<Long> updateSportTrackId();

    LocalResponseSource<Long> insertSportTrack(SportTrackBo sportTrack);
}
