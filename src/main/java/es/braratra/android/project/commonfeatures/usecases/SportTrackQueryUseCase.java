package es.braratra.android.project.commonfeatures.usecases;

import es.braratra.android.project.data.model.sportTrack.SportTrackBo;
import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * getTrackById suspends for one Resource. The observe methods return a Flow without suspending.
 */
public interface SportTrackQueryUseCase {
    Object getTrackById(long id, Continuation<? super Resource<SportTrackBo>> continuation);

    Flow observeAllTracks();

    Flow observeLastTrack();
}
