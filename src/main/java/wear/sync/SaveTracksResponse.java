/*
 * Wraps sending a list of tracks as a WearResponse; fetch hands the list given at construction to
 * the data source's suspending sendSportTrackList.
 */
package wear.sync;

import es.braratra.android.project.data.model.sportTrack.SportTrackBo;
import es.braratra.android.project.data.repository.util.WearResponse;

import kotlin.coroutines.Continuation;

import java.util.List;

public final class SaveTracksResponse extends WearResponse<Boolean> {
    public final WearRepositoryImpl repository;
    /**
     * Stores the list by reference, so any change the caller makes to it before fetch runs is what
     * gets sent.
     */
    public final List<SportTrackBo> tracks;

    public SaveTracksResponse(WearRepositoryImpl repository, List<SportTrackBo> tracks) {
        this.repository = repository;
        this.tracks = tracks;
    }

    @Override // es.braratra.android.project.data.repository.util.WearResponse
    public final Object fetch(Continuation<? super Boolean> continuation) {
        return this.repository.api.sendSportTrackList(this.tracks, continuation);
    }
}
