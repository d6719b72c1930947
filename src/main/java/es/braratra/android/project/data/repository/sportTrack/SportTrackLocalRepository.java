package es.braratra.android.project.data.repository.sportTrack;

import es.braratra.android.project.data.model.sportTrack.SportTrackBo;
import es.braratra.android.project.data.repository.util.LocalResponse$response$1;

import java.util.List;

/**
 * Every read and write returns the response built by a fresh loader; only observeSportTracks hands
 * back the DAO stream itself.
 */
public interface SportTrackLocalRepository {
    LocalResponse$response$1 getSportTrack(long id);

    LocalResponse$response$1 deleteLocalSportTracksWithIds(List<Long> ids);

    LocalResponse$response$1 deleteLocalSportTracks();

    LocalResponse$response$1 getAllSportTracks();

    kotlinx.coroutines.flow.c_2 observeSportTracks();

    LocalResponse$response$1 deleteLocalSportTrack(long id);

    LocalResponse$response$1 updateSportTrackId();

    LocalResponse$response$1 insertSportTrack(SportTrackBo sportTrack);
}
