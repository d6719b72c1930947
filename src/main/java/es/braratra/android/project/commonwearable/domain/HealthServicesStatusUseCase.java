/*
 * Suspending availability query; the continuation receives a Boolean.
 */
package es.braratra.android.project.commonwearable.domain;

import kotlin.coroutines.Continuation;

public interface HealthServicesStatusUseCase {
    Object isHealthServicesAvailable(Continuation<? super Boolean> continuation);
}
