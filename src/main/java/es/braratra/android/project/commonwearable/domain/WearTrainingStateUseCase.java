package es.braratra.android.project.commonwearable.domain;

import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * sendSportTrackList suspends for one value, while sendCurrentRunning returns a Flow directly.
 */
public interface WearTrainingStateUseCase {
    Object sendSportTrackList(Continuation<? super Resource<Boolean>> continuation);

    Flow<Resource<Boolean>> sendCurrentRunning();
}
