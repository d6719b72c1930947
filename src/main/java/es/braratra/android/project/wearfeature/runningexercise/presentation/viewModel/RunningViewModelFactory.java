package es.braratra.android.project.wearfeature.runningexercise.presentation.viewModel;

import es.braratra.android.project.commonfeatures.usecases.SportTrackQueryUseCase;
import es.braratra.android.project.commonfeatures.usecases.SportTrackSaveUseCase;
import es.braratra.android.project.commonfeatures.usecases.SportTrackUseCase;
import es.braratra.android.project.commonfeatures.usecases.WearRunningStateUseCase;
import es.braratra.android.project.commonwearable.domain.MusicControllerUseCase;
import es.braratra.android.project.data.repository.util.CoroutineDispatchers;

import usecasefactory.SportTrackQueryUseCaseFactory;
import usecasefactory.SportTrackUseCaseFactory;
import usecasefactory.WearRunningStateUseCaseFactory;

import domainfactory.MusicControllerUseCaseFactory;

import session.SessionDataSource;

import sessionfactory.SessionDataSourceFactory;

import oe.b_2;
import oe.d_2;

/**
 * Builds a new RunningViewModel on every get(), and all seven providers are asked again on each
 * call.
 */
public final class RunningViewModelFactory implements b_2 {
    public final qg.a_2<SportTrackUseCase> sportTrackUseCaseProvider;
    public final qg.a_2<SportTrackQueryUseCase> sportTrackQueryUseCaseProvider;
    public final qg.a_2<WearRunningStateUseCase> wearRunningStateUseCaseProvider;
    public final qg.a_2<MusicControllerUseCase> musicControllerUseCaseProvider;
    public final qg.a_2<CoroutineDispatchers> dispatchersProvider;
    public final qg.a_2<SportTrackSaveUseCase> sportTrackSaveUseCaseProvider;
    public final qg.a_2<SessionDataSource> sessionDataSourceProvider;

    /**
     * Parameter order differs from field order; only the names tie each argument to its field.
     */
    public RunningViewModelFactory(d_2 dispatchersProvider, d_2 sportTrackSaveUseCaseProvider, SportTrackQueryUseCaseFactory sportTrackQueryUseCaseProvider, WearRunningStateUseCaseFactory wearRunningStateUseCaseProvider, MusicControllerUseCaseFactory musicControllerUseCaseProvider, SportTrackUseCaseFactory sportTrackUseCaseProvider, SessionDataSourceFactory sessionDataSourceProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.sportTrackSaveUseCaseProvider = sportTrackSaveUseCaseProvider;
        this.sportTrackQueryUseCaseProvider = sportTrackQueryUseCaseProvider;
        this.wearRunningStateUseCaseProvider = wearRunningStateUseCaseProvider;
        this.musicControllerUseCaseProvider = musicControllerUseCaseProvider;
        this.sportTrackUseCaseProvider = sportTrackUseCaseProvider;
        this.sessionDataSourceProvider = sessionDataSourceProvider;
    }

    @Override
    public final Object get() {
        // Argument order must match RunningViewModel's constructor: dispatchers, save, query,
        // running state, music, track, session.
        return new RunningViewModel(this.dispatchersProvider.get(), this.sportTrackSaveUseCaseProvider.get(), this.sportTrackQueryUseCaseProvider.get(), this.wearRunningStateUseCaseProvider.get(), this.musicControllerUseCaseProvider.get(), this.sportTrackUseCaseProvider.get(), this.sessionDataSourceProvider.get());
    }
}
