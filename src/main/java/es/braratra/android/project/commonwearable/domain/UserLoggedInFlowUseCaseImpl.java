/*
 * Answers the logged-in query by sending a message on /wear_path_user_logged with an empty second
 * argument and returning asFlow() of sendMessage's result. WearLoginCheckUseCaseImpl, by contrast,
 * goes through checkConnection and loadFromLocal.
 */
package es.braratra.android.project.commonwearable.domain;

import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import wear.sync.WearRepository;

public final class UserLoggedInFlowUseCaseImpl implements UserLoggedInFlowUseCase {
    public final WearRepository repository;

    public UserLoggedInFlowUseCaseImpl(WearRepository wearRepository) {
        this.repository = wearRepository;
    }

    @Override // es.braratra.android.project.commonwearable.domain.UserLoggedInFlowUseCase
    public final Object observeUserLoggedIn(Continuation<? super Flow<? extends Resource<Boolean>>> continuation) {
        // The continuation is unused, so the Flow is returned directly, and the first argument is
        // a slash-prefixed path rather than a wear_key_* key.
        return this.repository.sendMessage("/wear_path_user_logged", "").asFlow();
    }
}
