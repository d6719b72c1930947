/*
 * Answers the support check by handing the caller's ExerciseType and continuation unchanged to
 * HealthServicesManager. Suspension, the result and any thrown exception therefore all come from
 * the manager, which is the class's only state.
 */
package es.braratra.android.project.commonwearable.domain;

import androidx.health.services.client.data.ExerciseType;

import es.braratra.android.project.commonwearable.util.HealthServicesManager;

import kotlin.coroutines.Continuation;

public final class ExerciseSupportUseCaseImpl implements ExerciseSupportUseCase {
    public final HealthServicesManager healthServicesManager;

    public ExerciseSupportUseCaseImpl(HealthServicesManager healthServicesManager) {
        this.healthServicesManager = healthServicesManager;
    }

    @Override // es.braratra.android.project.commonwearable.domain.ExerciseSupportUseCase
    public final Object isExerciseSupported(ExerciseType exerciseType, Continuation<? super Boolean> continuation) {
        // The manager's Object is returned as is because it may be the suspension marker;
        // replacing or wrapping it would stop the caller from resuming correctly.
        return this.healthServicesManager.isExerciseSupported(exerciseType, continuation);
    }
}
