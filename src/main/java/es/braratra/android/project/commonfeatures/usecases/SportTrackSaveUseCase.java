/*
 * Contract for storing a SportTrackBo and for watching saved track ids. A caller gets the Flow
 * only once the suspending call completes, then collects Resource-wrapped Long values from it.
 */
package es.braratra.android.project.commonfeatures.usecases;

import es.braratra.android.project.data.model.sportTrack.SportTrackBo;
import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Saving and observing both suspend and return a Flow of Resource<Long>.
 */
public interface SportTrackSaveUseCase {
    Object observeSavedTrackId(Continuation<? super Flow<? extends Resource<Long>>> continuation);

    /**
     * The track to store is the only input; the stored id arrives later through the Flow, not as
     * this call's direct value.
     */
    Object saveTrack(SportTrackBo sportTrackBo, Continuation<? super Flow<? extends Resource<Long>>> continuation);
}
