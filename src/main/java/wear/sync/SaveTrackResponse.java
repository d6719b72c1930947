/*
 * Wraps sending one SportTrackBo as a WearResponse. The track and repository are fixed at
 * construction, and fetch passes the track to the data source's suspending sendSportTrack.
 */
package wear.sync;

import es.braratra.android.project.data.model.sportTrack.SportTrackBo;
import es.braratra.android.project.data.repository.util.WearResponse;

import kotlin.coroutines.Continuation;

public final class SaveTrackResponse extends WearResponse<Boolean> {
    public final WearRepositoryImpl repository;
    public final SportTrackBo track;

    public SaveTrackResponse(WearRepositoryImpl repository, SportTrackBo track) {
        this.repository = repository;
        this.track = track;
    }

    @Override // es.braratra.android.project.data.repository.util.WearResponse
    public final Object fetch(Continuation<? super Boolean> continuation) {
        // Passes the Continuation through so that the data source can suspend.
        return this.repository.api.sendSportTrack(this.track, continuation);
    }
}
