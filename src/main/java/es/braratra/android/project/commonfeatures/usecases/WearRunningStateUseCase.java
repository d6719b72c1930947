package es.braratra.android.project.commonfeatures.usecases;

import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.c_2;

/**
 * Each running-state action suspends and returns a c_2 of Resource<Boolean>.
 */
public interface WearRunningStateUseCase {
    Object finishRunning(Continuation<? super c_2<? extends Resource<Boolean>>> continuation);

    Object finishSaveRunning(Continuation<? super c_2<? extends Resource<Boolean>>> continuation);

    Object pauseRunning(Continuation<? super c_2<? extends Resource<Boolean>>> continuation);

    Object resumeRunning(Continuation<? super c_2<? extends Resource<Boolean>>> continuation);
}
