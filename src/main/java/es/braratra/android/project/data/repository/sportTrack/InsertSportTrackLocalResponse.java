/*
 * Wraps a single insert of one sport track as a local response. The repository creates it with the
 * track, and loadLocal hands that track to the repository's data source, whose returned value
 * becomes the Long result.
 */
package es.braratra.android.project.data.repository.sportTrack;

import es.braratra.android.project.data.model.sportTrack.SportTrackBo;
import es.braratra.android.project.data.repository.util.LocalResponse;

import kotlin.coroutines.Continuation;

public final class InsertSportTrackLocalResponse extends LocalResponse<Long> {
    public final SportTrackLocalRepositoryImpl repository;
    public final SportTrackBo sportTrack;

    public InsertSportTrackLocalResponse(SportTrackLocalRepositoryImpl repository, SportTrackBo sportTrack) {
        this.repository = repository;
        this.sportTrack = sportTrack;
    }

    @Override
    public final Object loadLocal(Continuation<? super Long> continuation) {
        return this.repository.localDataSource.insertSportTrack(this.sportTrack);
    }
}
