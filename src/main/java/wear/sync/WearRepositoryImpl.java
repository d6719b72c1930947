/*
 * Implements WearRepository by building a fresh WearResponse subclass on each call, holding this
 * repository and the call's arguments, and returning its getResponse result. Each subclass's fetch
 * reaches back through the api field to call the matching WearDataSource method. That makes api
 * the only shared state, and it is fixed at construction.
 */
package wear.sync;

import es.braratra.android.project.data.model.login.UserBo;
import es.braratra.android.project.data.model.running.RunningMusicBo;
import es.braratra.android.project.data.model.sportTrack.SportTrackBo;
import es.braratra.android.project.data.repository.util.LocalResponseSource;

import es.braratra.android.project.datawear.WearDataSource;

import java.util.List;

public final class WearRepositoryImpl implements WearRepository {
    /**
     * Each response class's fetch accesses this field directly.
     */
    public final WearDataSource api;

    public WearRepositoryImpl(WearDataSource api) {
        this.api = api;
    }

    @Override
    public final LocalResponseSource<Boolean> checkConnection() {
        // Calls getResponse right away on a new object, so no response object is reused across
        // calls.
        return new CheckConnectionResponse(this).getResponse();
    }

    @Override
    public final LocalResponseSource<Boolean> saveTrack(SportTrackBo track) {
        return new SaveTrackResponse(this, track).getResponse();
    }

    @Override
    public final LocalResponseSource<Boolean> saveTracks(List<SportTrackBo> tracks) {
        return new SaveTracksResponse(this, tracks).getResponse();
    }

    @Override
    public final LocalResponseSource<Boolean> sendMessage(String path, String payload) {
        return new SendMessageResponse(this, path, payload).getResponse();
    }

    @Override
    public final LocalResponseSource<Boolean> sendUserLogged(UserBo user) {
        return new SendUserLoggedResponse(this, user).getResponse();
    }

    @Override
    public final LocalResponseSource<Boolean> sendSong(RunningMusicBo song) {
        return new SendSongResponse(this, song).getResponse();
    }
}
