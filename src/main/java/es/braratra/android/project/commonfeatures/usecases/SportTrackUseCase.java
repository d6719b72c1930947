/*
 * Contract for observing one track's details by numeric id and for removing several tracks at
 * once. Both results are Boolean Resources carried in a Flow.
 */
package es.braratra.android.project.commonfeatures.usecases;

import es.braratra.android.project.data.repository.util.Resource;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Both operations suspend and return a Flow of Resource<Boolean>.
 */
public interface SportTrackUseCase {
    Object observeTrackDetails(long trackId, Continuation<? super Flow<? extends Resource<Boolean>>> continuation);

    /**
     * Removal takes String ids, while observeTrackDetails takes a long id.
     */
    Object removeTracks(List<String> ids, Continuation<? super Flow<? extends Resource<Boolean>>> continuation);
}
