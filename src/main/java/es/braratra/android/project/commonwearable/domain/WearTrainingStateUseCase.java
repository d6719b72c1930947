package es.braratra.android.project.commonwearable.domain;

import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.m_2;

/**
 * getStatus suspends for one value, while observeState returns an m_2 directly.
 */
public interface WearTrainingStateUseCase {
    Object getStatus(Continuation<? super Resource<Boolean>> continuation);

    m_2 observeState();
}
