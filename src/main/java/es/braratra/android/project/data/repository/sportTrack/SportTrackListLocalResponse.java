/*
 * Loads every stored sport track as a list through the owning repository's data source. It takes
 * no query input, so each instance reads from whatever data source the repository holds when
 * loadLocal runs.
 */
package es.braratra.android.project.data.repository.sportTrack;

import es.braratra.android.project.data.model.sportTrack.SportTrackBo;
import es.braratra.android.project.data.repository.util.LocalResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class SportTrackListLocalResponse extends LocalResponse<List<SportTrackBo>> {
    public final SportTrackLocalRepositoryImpl repository;

    public SportTrackListLocalResponse(SportTrackLocalRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public final Object loadLocal(Continuation<? super List<SportTrackBo>> continuation) {
        return this.repository.localDataSource.getSportTracks();
    }
}
