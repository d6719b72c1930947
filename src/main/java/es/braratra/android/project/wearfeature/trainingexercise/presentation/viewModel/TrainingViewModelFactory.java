/*
 * Creates TrainingViewModel instances for Dagger from six providers: dispatchers, track saving,
 * track listing, video control, the sport track use case and session data. Each get call resolves
 * all six and passes them into a new view model, so any sharing of those objects comes from each
 * provider's scoping.
 */
package es.braratra.android.project.wearfeature.trainingexercise.presentation.viewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

import es.braratra.android.project.commonfeatures.usecases.SportTrackListUseCase;
import es.braratra.android.project.commonfeatures.usecases.SportTrackSaveUseCase;
import es.braratra.android.project.commonfeatures.usecases.SportTrackUseCase;
import es.braratra.android.project.commonwearable.domain.VideoControllerUseCase;
import es.braratra.android.project.data.repository.util.CoroutineDispatchers;



import session.SessionDataSource;



public final class TrainingViewModelFactory implements Factory {
    public final Provider<SportTrackSaveUseCase> sportTrackSaveUseCaseProvider;
    public final Provider<SportTrackUseCase> sportTrackUseCaseProvider;
    public final Provider<SportTrackListUseCase> sportTrackListUseCaseProvider;
    public final Provider<VideoControllerUseCase> videoControllerUseCaseProvider;
    public final Provider<CoroutineDispatchers> dispatchersProvider;
    public final Provider<SessionDataSource> sessionDataSourceProvider;

    /**
     * get passes the values on in this parameter order: dispatchers, saving, listing, video
     * control, the sport track use case, then the session source. The field declarations list them
     * in a different order.
     */
    public TrainingViewModelFactory(Provider<CoroutineDispatchers> dispatchersProvider, Provider<SportTrackSaveUseCase> sportTrackSaveUseCaseProvider, Provider<SportTrackListUseCase> sportTrackListUseCaseProvider, Provider<VideoControllerUseCase> videoControllerUseCaseProvider, Provider<SportTrackUseCase> sportTrackUseCaseProvider, Provider<SessionDataSource> sessionDataSourceProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.sportTrackSaveUseCaseProvider = sportTrackSaveUseCaseProvider;
        this.sportTrackListUseCaseProvider = sportTrackListUseCaseProvider;
        this.videoControllerUseCaseProvider = videoControllerUseCaseProvider;
        this.sportTrackUseCaseProvider = sportTrackUseCaseProvider;
        this.sessionDataSourceProvider = sessionDataSourceProvider;
    }

    /**
     * Returns a new TrainingViewModel on each call. Any change to the view model constructor must
     * be matched by the order of these arguments.
     */
    @Override
    public final Object get() {
        return new TrainingViewModel(this.dispatchersProvider.get(), this.sportTrackSaveUseCaseProvider.get(), this.sportTrackListUseCaseProvider.get(), this.videoControllerUseCaseProvider.get(), this.sportTrackUseCaseProvider.get(), this.sessionDataSourceProvider.get());
    }
}
