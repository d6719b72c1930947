package es.braratra.android.project.wearable.viewModel;

import es.braratra.android.project.commonfeatures.usecases.SportTrackSaveUseCase;
import es.braratra.android.project.commonwearable.domain.ExerciseSupportUseCase;
import es.braratra.android.project.commonwearable.domain.HealthServicesStatusUseCase;
import es.braratra.android.project.commonwearable.domain.WearTrainingStateUseCase;
import es.braratra.android.project.data.repository.util.CoroutineDispatchers;
import es.braratra.android.project.wearable.service.ExerciseServiceConnection;

import session.SessionDataSource;

import sessionfactory.SessionDataSourceFactory;

import oe.b_2;
import oe.d_2;

/**
 * Builds a new MainViewModel on every get(), asking each provider again on each call.
 */
public final class MainViewModelFactory implements b_2 {
    public final qg.a_2<SportTrackSaveUseCase> sportTrackSaveUseCaseProvider;
    public final qg.a_2<ExerciseSupportUseCase> exerciseSupportUseCaseProvider;
    public final qg.a_2<HealthServicesStatusUseCase> healthServicesStatusUseCaseProvider;
    public final qg.a_2<WearTrainingStateUseCase> wearTrainingStateUseCaseProvider;
    public final qg.a_2<ExerciseServiceConnection> exerciseServiceConnectionProvider;
    public final qg.a_2<SessionDataSource> sessionDataSourceProvider;
    public final qg.a_2<CoroutineDispatchers> dispatchersProvider;

    /**
     * Parameters come in a different order from the fields, and each is stored under its own name.
     */
    public MainViewModelFactory(d_2 dispatchersProvider, d_2 sportTrackSaveUseCaseProvider, d_2 exerciseSupportUseCaseProvider, d_2 healthServicesStatusUseCaseProvider, d_2 wearTrainingStateUseCaseProvider, d_2 exerciseServiceConnectionProvider, SessionDataSourceFactory sessionDataSourceProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.sportTrackSaveUseCaseProvider = sportTrackSaveUseCaseProvider;
        this.exerciseSupportUseCaseProvider = exerciseSupportUseCaseProvider;
        this.healthServicesStatusUseCaseProvider = healthServicesStatusUseCaseProvider;
        this.wearTrainingStateUseCaseProvider = wearTrainingStateUseCaseProvider;
        this.exerciseServiceConnectionProvider = exerciseServiceConnectionProvider;
        this.sessionDataSourceProvider = sessionDataSourceProvider;
    }

    @Override
    public final Object get() {
        // Arguments follow MainViewModel's constructor order, from dispatchers first to session
        // data last. Keep this call in step with that constructor when either changes.
        return new MainViewModel(this.dispatchersProvider.get(), this.sportTrackSaveUseCaseProvider.get(), this.exerciseSupportUseCaseProvider.get(), this.healthServicesStatusUseCaseProvider.get(), this.wearTrainingStateUseCaseProvider.get(), this.exerciseServiceConnectionProvider.get(), this.sessionDataSourceProvider.get());
    }
}
