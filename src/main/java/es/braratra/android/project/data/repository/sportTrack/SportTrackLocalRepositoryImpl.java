/*
 * Implements the sport track local repository by creating one small response object per call and
 * returning that object's getResponse result. The repository passes itself to each response object
 * so that object can reach the data source. Only observeSportTracks bypasses this and returns the
 * data source flow directly.
 */
package es.braratra.android.project.data.repository.sportTrack;

import es.braratra.android.project.data.model.sportTrack.SportTrackBo;
import es.braratra.android.project.data.repository.util.LocalResponseSource;

import datasource.SportTrackDao;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class SportTrackLocalRepositoryImpl implements SportTrackLocalRepository {
    /**
     * Every response object reads this field when its loadLocal runs, not when it is built, so it
     * must be assigned before any load happens. It stays null after the no-argument constructor.
     */
    public SportTrackDao localDataSource;

    public SportTrackLocalRepositoryImpl() {
    }

    public SportTrackLocalRepositoryImpl(SportTrackDao localDataSource) {
        this.localDataSource = localDataSource;
    }

    @Override
    public final LocalResponseSource<SportTrackBo> getSportTrack(long id) {
        return new SportTrackByIdLocalResponse(this, id).getResponse();
    }

    @Override
    public final LocalResponseSource<Boolean> deleteSportTracksByIds(List<String> ids) {
        return new DeleteLocalSportTracksWithIdsResponse(this, ids).getResponse();
    }

    @Override
    public final LocalResponseSource<Boolean> deleteLocalSportTracks() {
        return new DeleteLocalSportTracksResponse(this).getResponse();
    }

    @Override
    public final LocalResponseSource<List<SportTrackBo>> getAllSportTracks() {
        return new SportTrackListLocalResponse(this).getResponse();
    }

    /**
     * There is no response wrapper here, so the caller gets the data source stream unchanged.
     */
    @Override
    public final Flow<SportTrackBo> observeSportTracks() {
        return this.localDataSource.observeSportTracks();
    }

    @Override
    public final LocalResponseSource<Boolean> deleteSportTrack(long id) {
        return new DeleteLocalSportTrackResponse(this, id).getResponse();
    }

    @Override
    public final LocalResponseSource<Long> updateSportTrackId() {
        return new UpdateSportTrackIdResponse(this).getResponse();
    }

    @Override
    public final LocalResponseSource<Long> insertSportTrack(SportTrackBo sportTrack) {
        return new InsertSportTrackLocalResponse(this, sportTrack).getResponse();
    }
}
