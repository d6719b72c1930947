package es.braratra.android.project.commonwearable.domain;

import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.c_2;

/**
 * Unlike WearLoginCheckUseCase, this returns a c_2 rather than one Resource.
 */
public interface UserLoggedInFlowUseCase {
    Object observeUserLoggedIn(Continuation<? super c_2<? extends Resource<Boolean>>> continuation);
}
