package es.braratra.android.project.commonfeatures.usecases;

import es.braratra.android.project.data.repository.util.Resource;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.c_2;

/**
 * Both operations suspend and return a c_2 of Resource<Boolean>.
 */
public interface SportTrackUseCase {
    Object observeTrackDetails(long trackId, Continuation<? super c_2<? extends Resource<Boolean>>> continuation);

    /**
     * Tracks are removed by String ids, while observeTrackDetails takes a long id.
     */
    Object removeTracks(List<String> ids, Continuation<? super c_2<? extends Resource<Boolean>>> continuation);
}
