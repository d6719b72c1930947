/*
 * Wraps sending one song through the wear repository's api as a WearResponse. Its fetch step hands
 * the song given at construction to api.sendSong and yields that call's Boolean.
 */
package wear.sync;

import es.braratra.android.project.data.model.running.RunningMusicBo;
import es.braratra.android.project.data.repository.util.WearResponse;

import kotlin.coroutines.Continuation;

public final class SendSongResponse extends WearResponse<Boolean> {
    public final WearRepositoryImpl repository;
    public final RunningMusicBo song;

    public SendSongResponse(WearRepositoryImpl repository, RunningMusicBo song) {
        this.repository = repository;
        this.song = song;
    }

    @Override // es.braratra.android.project.data.repository.util.WearResponse
    public final Object fetch(Continuation<? super Boolean> continuation) {
        return this.repository.api.sendSong(this.song, continuation);
    }
}
