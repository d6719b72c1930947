package es.braratra.android.project.commonfeatures.usecases;

import es.braratra.android.project.data.model.sportTrack.SportTrackBo;
import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.c_2;

/**
 * Saving and observing both suspend and return a c_2 of Resource<Long>.
 */
public interface SportTrackSaveUseCase {
    Object observeSavedTrackId(Continuation<? super c_2<? extends Resource<Long>>> continuation);

    Object saveTrack(SportTrackBo sportTrackBo, Continuation<? super c_2<? extends Resource<Long>>> continuation);
}
