package wear.sync;

import es.braratra.android.project.data.model.sportTrack.SportTrackBo;
import es.braratra.android.project.data.repository.util.WearResponse$response$1;

import java.util.List;

public interface WearRepository {
    WearResponse$response$1 checkConnection();

    WearResponse$response$1 saveTrack(SportTrackBo track);

    WearResponse$response$1 saveTracks(List<SportTrackBo> tracks);

    WearResponse$response$1 sendMessage(String path, String payload);
}
