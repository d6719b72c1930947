package es.braratra.android.project.commonfeatures.usecases;

import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

/**
 * Suspends and yields a single Resource<Boolean>, not a Flow.
 */
public interface WearLoginCheckUseCase {
    Object isLoggedIn(Continuation<? super Resource<Boolean>> continuation);
}
