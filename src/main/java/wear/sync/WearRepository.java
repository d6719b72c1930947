/*
 * Declares the operations toward the wear side: a connection check, sending one or many sport
 * tracks, a path-and-payload message, the logged-in user, and a song. Every operation returns a
 * LocalResponseSource of Boolean.
 */
package wear.sync;

import es.braratra.android.project.data.model.login.UserBo;
import es.braratra.android.project.data.model.running.RunningMusicBo;
import es.braratra.android.project.data.model.sportTrack.SportTrackBo;
import es.braratra.android.project.data.repository.util.LocalResponseSource;

import java.util.List;

public interface WearRepository {
    LocalResponseSource<Boolean> checkConnection();

    LocalResponseSource<Boolean> saveTrack(SportTrackBo track);

    LocalResponseSource<Boolean> saveTracks(List<SportTrackBo> tracks);

    LocalResponseSource<Boolean> sendMessage(String path, String payload);

    LocalResponseSource<Boolean> sendUserLogged(UserBo user);

    LocalResponseSource<Boolean> sendSong(RunningMusicBo song);
}
