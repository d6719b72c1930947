package es.braratra.android.project.wearfeature.runningresume.presentation.viewModel;

import es.braratra.android.project.commonfeatures.usecases.SportTrackQueryUseCase;
import es.braratra.android.project.commonfeatures.usecases.SportTrackSaveUseCase;
import es.braratra.android.project.commonfeatures.usecases.SportTrackUseCase;
import es.braratra.android.project.data.repository.util.CoroutineDispatchers;

import usecasefactory.SportTrackQueryUseCaseFactory;
import usecasefactory.SportTrackUseCaseFactory;

import session.SessionDataSource;

import oe.b_2;
import oe.d_2;

/**
 * Builds a new RunningResumeViewModel on every get(), resolving its five providers each time.
 */
public final class RunningResumeViewModelFactory implements b_2 {
    public final qg.a_2<SportTrackQueryUseCase> sportTrackQueryUseCaseProvider;
    public final qg.a_2<SportTrackSaveUseCase> sportTrackSaveUseCaseProvider;
    public final qg.a_2<CoroutineDispatchers> dispatchersProvider;
    public final qg.a_2<SessionDataSource> sessionDataSourceProvider;
    public final qg.a_2<SportTrackUseCase> sportTrackUseCaseProvider;

    /**
     * Parameter order differs from field order; each argument is stored under the field of the
     * same name.
     */
    public RunningResumeViewModelFactory(d_2 dispatchersProvider, d_2 sportTrackSaveUseCaseProvider, SportTrackQueryUseCaseFactory sportTrackQueryUseCaseProvider, SportTrackUseCaseFactory sportTrackUseCaseProvider, d_2 sessionDataSourceProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.sportTrackSaveUseCaseProvider = sportTrackSaveUseCaseProvider;
        this.sportTrackQueryUseCaseProvider = sportTrackQueryUseCaseProvider;
        this.sportTrackUseCaseProvider = sportTrackUseCaseProvider;
        this.sessionDataSourceProvider = sessionDataSourceProvider;
    }

    @Override
    public final Object get() {
        // Order must match RunningResumeViewModel's constructor: dispatchers, save, query, track,
        // session.
        return new RunningResumeViewModel(this.dispatchersProvider.get(), this.sportTrackSaveUseCaseProvider.get(), this.sportTrackQueryUseCaseProvider.get(), this.sportTrackUseCaseProvider.get(), this.sessionDataSourceProvider.get());
    }
}
