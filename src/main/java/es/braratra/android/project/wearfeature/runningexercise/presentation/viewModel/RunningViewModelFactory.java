/*
 * Creates RunningViewModel instances for Dagger from seven providers covering dispatchers, track
 * saving, querying and reading, running state, music control and session data. Each get call
 * resolves every provider and passes the values into a new view model. Any sharing between view
 * models therefore follows each provider's own scoping.
 */
package es.braratra.android.project.wearfeature.runningexercise.presentation.viewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

import es.braratra.android.project.commonfeatures.usecases.SportTrackQueryUseCase;
import es.braratra.android.project.commonfeatures.usecases.SportTrackSaveUseCase;
import es.braratra.android.project.commonfeatures.usecases.SportTrackUseCase;
import es.braratra.android.project.commonfeatures.usecases.WearRunningStateUseCase;
import es.braratra.android.project.commonwearable.domain.MusicControllerUseCase;
import es.braratra.android.project.data.repository.util.CoroutineDispatchers;



import session.SessionDataSource;



public final class RunningViewModelFactory implements Factory {
    public final Provider<SportTrackUseCase> sportTrackUseCaseProvider;
    public final Provider<SportTrackQueryUseCase> sportTrackQueryUseCaseProvider;
    public final Provider<WearRunningStateUseCase> wearRunningStateUseCaseProvider;
    public final Provider<MusicControllerUseCase> musicControllerUseCaseProvider;
    public final Provider<CoroutineDispatchers> dispatchersProvider;
    public final Provider<SportTrackSaveUseCase> sportTrackSaveUseCaseProvider;
    public final Provider<SessionDataSource> sessionDataSourceProvider;

    /**
     * The constructor takes dispatchers first, then saving, query, running state, music, the track
     * use case and the session source. Fields are assigned by name, so the different field
     * declaration order does not matter.
     */
    public RunningViewModelFactory(Provider<CoroutineDispatchers> dispatchersProvider, Provider<SportTrackSaveUseCase> sportTrackSaveUseCaseProvider, Provider<SportTrackQueryUseCase> sportTrackQueryUseCaseProvider, Provider<WearRunningStateUseCase> wearRunningStateUseCaseProvider, Provider<MusicControllerUseCase> musicControllerUseCaseProvider, Provider<SportTrackUseCase> sportTrackUseCaseProvider, Provider<SessionDataSource> sessionDataSourceProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.sportTrackSaveUseCaseProvider = sportTrackSaveUseCaseProvider;
        this.sportTrackQueryUseCaseProvider = sportTrackQueryUseCaseProvider;
        this.wearRunningStateUseCaseProvider = wearRunningStateUseCaseProvider;
        this.musicControllerUseCaseProvider = musicControllerUseCaseProvider;
        this.sportTrackUseCaseProvider = sportTrackUseCaseProvider;
        this.sessionDataSourceProvider = sessionDataSourceProvider;
    }

    /**
     * Returns a fresh RunningViewModel on every call. Arguments keep the same order as the
     * factory's constructor parameters, and that order must match the RunningViewModel
     * constructor.
     */
    @Override
    public final Object get() {
        return new RunningViewModel(this.dispatchersProvider.get(), this.sportTrackSaveUseCaseProvider.get(), this.sportTrackQueryUseCaseProvider.get(), this.wearRunningStateUseCaseProvider.get(), this.musicControllerUseCaseProvider.get(), this.sportTrackUseCaseProvider.get(), this.sessionDataSourceProvider.get());
    }
}
