package es.braratra.android.project.commonwearable.domain;

import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Unlike WearLoginCheckUseCase, this returns a Flow rather than one Resource.
 */
public interface UserLoggedInFlowUseCase {
    Object observeUserLoggedIn(Continuation<? super Flow<? extends Resource<Boolean>>> continuation);
}
