/*
 * Answers the availability query by passing the caller's continuation to
 * HealthServicesManager.isAvailable and returning its result unchanged. It keeps no state besides
 * the manager.
 */
package es.braratra.android.project.commonwearable.domain;

import es.braratra.android.project.commonwearable.util.HealthServicesManager;

import kotlin.coroutines.Continuation;

public final class HealthServicesStatusUseCaseImpl implements HealthServicesStatusUseCase {
    public final HealthServicesManager healthServicesManager;

    public HealthServicesStatusUseCaseImpl(HealthServicesManager healthServicesManager) {
        this.healthServicesManager = healthServicesManager;
    }

    @Override // es.braratra.android.project.commonwearable.domain.HealthServicesStatusUseCase
    public final Object isHealthServicesAvailable(Continuation<? super Boolean> continuation) {
        // The returned Object may be the suspension marker, so it must reach the caller untouched.
        return this.healthServicesManager.isAvailable(continuation);
    }
}
