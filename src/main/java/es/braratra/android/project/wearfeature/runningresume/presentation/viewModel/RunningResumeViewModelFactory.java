/*
 * Creates RunningResumeViewModel instances for Dagger from five providers: dispatchers, track
 * saving, track querying, the sport track use case and session data. Each get call resolves all
 * five and builds a new view model.
 */
package es.braratra.android.project.wearfeature.runningresume.presentation.viewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

import es.braratra.android.project.commonfeatures.usecases.SportTrackQueryUseCase;
import es.braratra.android.project.commonfeatures.usecases.SportTrackSaveUseCase;
import es.braratra.android.project.commonfeatures.usecases.SportTrackUseCase;
import es.braratra.android.project.data.repository.util.CoroutineDispatchers;


import session.SessionDataSource;


public final class RunningResumeViewModelFactory implements Factory {
    public final Provider<SportTrackQueryUseCase> sportTrackQueryUseCaseProvider;
    public final Provider<SportTrackSaveUseCase> sportTrackSaveUseCaseProvider;
    public final Provider<CoroutineDispatchers> dispatchersProvider;
    public final Provider<SessionDataSource> sessionDataSourceProvider;
    public final Provider<SportTrackUseCase> sportTrackUseCaseProvider;

    /**
     * Parameters are stored by name, so their order only has to agree with callers, not with the
     * field list. In that order the sport track use case comes before session data.
     */
    public RunningResumeViewModelFactory(Provider<CoroutineDispatchers> dispatchersProvider, Provider<SportTrackSaveUseCase> sportTrackSaveUseCaseProvider, Provider<SportTrackQueryUseCase> sportTrackQueryUseCaseProvider, Provider<SportTrackUseCase> sportTrackUseCaseProvider, Provider<SessionDataSource> sessionDataSourceProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.sportTrackSaveUseCaseProvider = sportTrackSaveUseCaseProvider;
        this.sportTrackQueryUseCaseProvider = sportTrackQueryUseCaseProvider;
        this.sportTrackUseCaseProvider = sportTrackUseCaseProvider;
        this.sessionDataSourceProvider = sessionDataSourceProvider;
    }

    /**
     * Passes values in constructor order, dispatchers first and the session source last. A new
     * view model is returned on every call.
     */
    @Override
    public final Object get() {
        return new RunningResumeViewModel(this.dispatchersProvider.get(), this.sportTrackSaveUseCaseProvider.get(), this.sportTrackQueryUseCaseProvider.get(), this.sportTrackUseCaseProvider.get(), this.sessionDataSourceProvider.get());
    }
}
