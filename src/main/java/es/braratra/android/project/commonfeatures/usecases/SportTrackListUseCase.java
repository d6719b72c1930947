package es.braratra.android.project.commonfeatures.usecases;

import es.braratra.android.project.data.model.sportTrack.SportTrackBo;
import es.braratra.android.project.data.repository.util.Resource;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * getAllTracks and getTrackById suspend for one Resource each. observeTrackChanges returns a Flow
 * directly, without suspending.
 */
public interface SportTrackListUseCase {
    Object getAllTracks(Continuation<? super Resource<? extends List<SportTrackBo>>> continuation);

    Object getTrackById(long id, Continuation<? super Resource<SportTrackBo>> continuation);

    Flow observeTrackChanges();
}
