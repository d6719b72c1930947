/*
 * Contract for controlling a running session: finish, finish with saving, pause and resume. Each
 * is called from a coroutine and hands back a Flow that the caller collects for the Boolean
 * outcome.
 */
package es.braratra.android.project.commonfeatures.usecases;

import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Each running-state action suspends and returns a Flow of Resource<Boolean>.
 */
public interface WearRunningStateUseCase {
    Object finishRunning(Continuation<? super Flow<? extends Resource<Boolean>>> continuation);

    Object finishSaveRunning(Continuation<? super Flow<? extends Resource<Boolean>>> continuation);

    Object pauseRunning(Continuation<? super Flow<? extends Resource<Boolean>>> continuation);

    Object resumeRunning(Continuation<? super Flow<? extends Resource<Boolean>>> continuation);
}
