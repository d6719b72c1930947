package es.braratra.android.project.commonfeatures.usecases;

import es.braratra.android.project.data.model.sportTrack.SportTrackBo;
import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.c_2;

/**
 * getTrackById suspends for one Resource. The observe methods return a c_2 without suspending.
 */
public interface SportTrackQueryUseCase {
    Object getTrackById(long id, Continuation<? super Resource<SportTrackBo>> continuation);

    c_2 observeAllTracks();

    c_2 observeLastTrack();
}
