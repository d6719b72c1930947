package es.braratra.android.project.commonwearable.domain;

import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.c_2;

/**
 * Each playback action suspends and returns a c_2 of Resource<Boolean>.
 */
public interface MusicControllerUseCase {
    Object playAndPause(Continuation<? super c_2<? extends Resource<Boolean>>> continuation);

    Object skipNext(Continuation<? super c_2<? extends Resource<Boolean>>> continuation);

    Object skipPrevious(Continuation<? super c_2<? extends Resource<Boolean>>> continuation);
}
