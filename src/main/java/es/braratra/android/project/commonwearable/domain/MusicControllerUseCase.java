/*
 * Contract for three playback commands: toggle play and pause, skip to the next item, skip to the
 * previous one. Callers obtain the Flow from a coroutine and collect it for the Boolean outcome.
 */
package es.braratra.android.project.commonwearable.domain;

import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Each playback action suspends and returns a Flow of Resource<Boolean>.
 */
public interface MusicControllerUseCase {
    Object playAndPause(Continuation<? super Flow<? extends Resource<Boolean>>> continuation);

    Object skipNext(Continuation<? super Flow<? extends Resource<Boolean>>> continuation);

    Object skipPrevious(Continuation<? super Flow<? extends Resource<Boolean>>> continuation);
}
