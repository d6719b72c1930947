/*
 * Wraps sending one user through the wear repository's api as a WearResponse. Its fetch step hands
 * the user given at construction to api.sendUser and yields that call's Boolean.
 */
package wear.sync;

import es.braratra.android.project.data.model.login.UserBo;
import es.braratra.android.project.data.repository.util.WearResponse;

import kotlin.coroutines.Continuation;

public final class SendUserLoggedResponse extends WearResponse<Boolean> {
    public final WearRepositoryImpl repository;
    public final UserBo user;

    public SendUserLoggedResponse(WearRepositoryImpl repository, UserBo user) {
        this.repository = repository;
        this.user = user;
    }

    @Override // es.braratra.android.project.data.repository.util.WearResponse
    public final Object fetch(Continuation<? super Boolean> continuation) {
        return this.repository.api.sendUser(this.user, continuation);
    }
}
