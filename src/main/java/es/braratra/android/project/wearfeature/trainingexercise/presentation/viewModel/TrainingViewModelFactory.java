package es.braratra.android.project.wearfeature.trainingexercise.presentation.viewModel;

import es.braratra.android.project.commonfeatures.usecases.SportTrackListUseCase;
import es.braratra.android.project.commonfeatures.usecases.SportTrackSaveUseCase;
import es.braratra.android.project.commonfeatures.usecases.SportTrackUseCase;
import es.braratra.android.project.commonwearable.domain.VideoControllerUseCase;
import es.braratra.android.project.data.repository.util.CoroutineDispatchers;

import usecasefactory.SportTrackListUseCaseFactory;
import usecasefactory.SportTrackUseCaseFactory;

import domainfactory.VideoControllerUseCaseFactory;

import session.SessionDataSource;

import sessionfactory.SessionDataSourceFactory;

import oe.b_2;
import oe.d_2;

/**
 * Builds a new TrainingViewModel on every get(), resolving all six providers each time.
 */
public final class TrainingViewModelFactory implements b_2 {
    public final qg.a_2<SportTrackSaveUseCase> sportTrackSaveUseCaseProvider;
    public final qg.a_2<SportTrackUseCase> sportTrackUseCaseProvider;
    public final qg.a_2<SportTrackListUseCase> sportTrackListUseCaseProvider;
    public final qg.a_2<VideoControllerUseCase> videoControllerUseCaseProvider;
    public final qg.a_2<CoroutineDispatchers> dispatchersProvider;
    public final qg.a_2<SessionDataSource> sessionDataSourceProvider;

    /**
     * Parameters are ordered differently from the fields, and each is stored under its own name.
     */
    public TrainingViewModelFactory(d_2 dispatchersProvider, d_2 sportTrackSaveUseCaseProvider, SportTrackListUseCaseFactory sportTrackListUseCaseProvider, VideoControllerUseCaseFactory videoControllerUseCaseProvider, SportTrackUseCaseFactory sportTrackUseCaseProvider, SessionDataSourceFactory sessionDataSourceProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.sportTrackSaveUseCaseProvider = sportTrackSaveUseCaseProvider;
        this.sportTrackListUseCaseProvider = sportTrackListUseCaseProvider;
        this.videoControllerUseCaseProvider = videoControllerUseCaseProvider;
        this.sportTrackUseCaseProvider = sportTrackUseCaseProvider;
        this.sessionDataSourceProvider = sessionDataSourceProvider;
    }

    @Override
    public final Object get() {
        // Order must match TrainingViewModel's constructor: dispatchers, save, list, video, track,
        // session.
        return new TrainingViewModel(this.dispatchersProvider.get(), this.sportTrackSaveUseCaseProvider.get(), this.sportTrackListUseCaseProvider.get(), this.videoControllerUseCaseProvider.get(), this.sportTrackUseCaseProvider.get(), this.sessionDataSourceProvider.get());
    }
}
