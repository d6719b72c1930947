package es.braratra.android.project.data.repository.util;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.m_2;
import kotlinx.coroutines.g0_2;

/**
 * A result that can be loaded from local storage or from the network, each delivered wrapped in a
 * Resource.
 */
public interface LocalResponseSource<ResultType> {
    m_2 asFlow();

    Object loadFromLocal(Continuation<? super Resource<? extends ResultType>> continuation);

    Object loadFromNetwork(Continuation<? super g0_2<? extends Resource<? extends ResultType>>> continuation);
}
