package wear.sync;

import es.braratra.android.project.data.model.sportTrack.SportTrackBo;
import es.braratra.android.project.data.repository.util.WearResponse$response$1;

import storage.TrackStorage;

import java.util.List;

public final class WearRepositoryImpl implements WearRepository {
    public final TrackStorage api;

    public WearRepositoryImpl(TrackStorage api) {
        this.api = api;
    }

    @Override
    public final WearResponse$response$1 checkConnection() {
        return new CheckConnectionResponse(this).response;
    }

    @Override
    public final WearResponse$response$1 saveTrack(SportTrackBo track) {
        return new SaveTrackResponse(this, track).response;
    }

    @Override
    public final WearResponse$response$1 saveTracks(List<SportTrackBo> tracks) {
        return new SaveTracksResponse(this, tracks).response;
    }

    @Override
    public final WearResponse$response$1 sendMessage(String path, String payload) {
        return new SendMessageResponse(this, path, payload).response;
    }
}
