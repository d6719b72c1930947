/*
 * Suspending check of whether an ExerciseType is supported; the continuation receives a Boolean.
 */
package es.braratra.android.project.commonwearable.domain;

import androidx.health.services.client.data.ExerciseType;

import kotlin.coroutines.Continuation;

public interface ExerciseSupportUseCase {
    Object isExerciseSupported(ExerciseType exerciseType, Continuation<? super Boolean> continuation);
}
