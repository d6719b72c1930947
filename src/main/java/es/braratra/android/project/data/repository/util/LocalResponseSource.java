/*
 * Exposes a result three ways: as a flow of Resource values, through a local load, and through a
 * network load that yields a deferred Resource.
 */
package es.braratra.android.project.data.repository.util;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.flow.Flow;

public interface LocalResponseSource<ResultType> {
    Flow<Resource<ResultType>> asFlow();

    Object loadFromLocal(Continuation<? super Resource<ResultType>> continuation);

    Object loadFromNetwork(Continuation<? super Deferred<? extends Resource<ResultType>>> continuation);
}
