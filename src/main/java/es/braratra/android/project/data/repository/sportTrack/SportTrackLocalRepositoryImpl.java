package es.braratra.android.project.data.repository.sportTrack;

import es.braratra.android.project.data.model.sportTrack.SportTrackBo;
import es.braratra.android.project.data.repository.util.LocalResponse$response$1;

import database.SportTrackDao;

import java.util.List;

public final class SportTrackLocalRepositoryImpl implements SportTrackLocalRepository {
    /**
     * Must be assigned before use. A null throws NullPointerException at once in
     * observeSportTracks, and only at load time in the loaders.
     */
    public SportTrackDao localDataSource;

    @Override
    public final LocalResponse$response$1 getSportTrack(long id) {
        // Each call builds a new loader and returns its response; nothing is cached between calls.
        return new SportTrackByIdLocalResponse(this, id).response;
    }

    @Override
    public final LocalResponse$response$1 deleteLocalSportTracksWithIds(List<Long> ids) {
        return new SportTrackLocalRepositoryImpl$deleteLocalSportTracksWithIds$2(this, ids).response;
    }

    @Override
    public final LocalResponse$response$1 deleteLocalSportTracks() {
        return new SportTrackLocalRepositoryImpl$deleteLocalSportTracks$1(this).response;
    }

    @Override
    public final LocalResponse$response$1 getAllSportTracks() {
        return new SportTrackListLocalResponse(this).response;
    }

    @Override
    public final kotlinx.coroutines.flow.c_2 observeSportTracks() {
        // Not wrapped in a loader, so callers get the DAO stream with no response handling around
        // it.
        return this.localDataSource.observeSportTracks();
    }

    @Override
    public final LocalResponse$response$1 deleteLocalSportTrack(long id) {
        return new SportTrackLocalRepositoryImpl$deleteLocalSportTrack$2(this, id).response;
    }

    @Override
    public final LocalResponse$response$1 updateSportTrackId() {
        return new SportTrackLocalRepositoryImpl$updateSportTrackId$2(this).response;
    }

    @Override
    public final LocalResponse$response$1 insertSportTrack(SportTrackBo sportTrack) {
        return new InsertSportTrackLocalResponse(this, sportTrack).response;
    }
}
