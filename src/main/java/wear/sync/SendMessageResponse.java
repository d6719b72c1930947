/*
 * Wraps sending a string payload on a path as a WearResponse. Fetch forwards both strings
 * unchanged to the data source's suspending sendMessage and yields its Boolean result.
 */
package wear.sync;

import es.braratra.android.project.data.repository.util.WearResponse;

import kotlin.coroutines.Continuation;

public final class SendMessageResponse extends WearResponse<Boolean> {
    public final WearRepositoryImpl repository;
    public final String path;
    public final String payload;

    public SendMessageResponse(WearRepositoryImpl repository, String path, String payload) {
        this.repository = repository;
        this.path = path;
        this.payload = payload;
    }

    @Override // es.braratra.android.project.data.repository.util.WearResponse
    public final Object fetch(Continuation<? super Boolean> continuation) {
        // No validation happens here; both strings reach sendMessage exactly as given.
        return this.repository.api.sendMessage(this.path, this.payload, continuation);
    }
}
