/*
 * Contract for four training-video commands: a play and pause toggle, skip backward, skip forward
 * and stop training. Each is called from a coroutine and yields a Flow of Boolean Resources.
 */
package es.braratra.android.project.commonwearable.domain;

import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface VideoControllerUseCase {
    Object playAndPause(Continuation<? super Flow<? extends Resource<Boolean>>> continuation);

    Object skipBackward(Continuation<? super Flow<? extends Resource<Boolean>>> continuation);

    Object skipForward(Continuation<? super Flow<? extends Resource<Boolean>>> continuation);

    Object stopTraining(Continuation<? super Flow<? extends Resource<Boolean>>> continuation);
}
