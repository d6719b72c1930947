/*
 * Wraps the connection check as a WearResponse whose fetch asks the repository's data source for
 * its nodes through a suspending call.
 */
package wear.sync;

import es.braratra.android.project.data.repository.util.WearResponse;

import kotlin.coroutines.Continuation;

public final class CheckConnectionResponse extends WearResponse<Boolean> {
    public final WearRepositoryImpl repository;

    public CheckConnectionResponse(WearRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override // es.braratra.android.project.data.repository.util.WearResponse
    public final Object fetch(Continuation<? super Boolean> continuation) {
        // Returns either the suspend call's result or the Kotlin suspension marker, following the
        // Continuation convention.
        return this.repository.api.getNodesSynchronized(continuation);
    }
}
