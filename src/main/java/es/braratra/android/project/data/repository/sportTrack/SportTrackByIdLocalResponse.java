/*
 * Loads one sport track by its numeric id from the owning repository's data source. The repository
 * builds one of these per lookup, and the id fixed at construction is the only input loadLocal
 * uses.
 */
package es.braratra.android.project.data.repository.sportTrack;

import es.braratra.android.project.data.model.sportTrack.SportTrackBo;
import es.braratra.android.project.data.repository.util.LocalResponse;

import kotlin.coroutines.Continuation;

public final class SportTrackByIdLocalResponse extends LocalResponse<SportTrackBo> {
    public final SportTrackLocalRepositoryImpl repository;
    public final long id;

    public SportTrackByIdLocalResponse(SportTrackLocalRepositoryImpl repository, long id) {
        this.repository = repository;
        this.id = id;
    }

    @Override
    public final Object loadLocal(Continuation<? super SportTrackBo> continuation) {
        return this.repository.localDataSource.getSportTrack(this.id);
    }
}
