/*
 * Builds MainViewModel instances for Dagger. The factory holds one provider per dependency, and
 * each get call asks every provider for a value and passes those values into a new view model.
 * Whether two view models share a dependency depends on how each provider's binding is scoped, not
 * on this class.
 */
package es.braratra.android.project.wearable.viewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

import es.braratra.android.project.commonfeatures.usecases.SportTrackSaveUseCase;
import es.braratra.android.project.commonwearable.domain.ExerciseSupportUseCase;
import es.braratra.android.project.commonwearable.domain.HealthServicesStatusUseCase;
import es.braratra.android.project.commonwearable.domain.WearTrainingStateUseCase;
import es.braratra.android.project.data.repository.util.CoroutineDispatchers;
import es.braratra.android.project.wearable.service.ExerciseServiceConnection;

import session.SessionDataSource;



public final class MainViewModelFactory implements Factory {
    public final Provider<SportTrackSaveUseCase> sportTrackSaveUseCaseProvider;
    public final Provider<ExerciseSupportUseCase> exerciseSupportUseCaseProvider;
    public final Provider<HealthServicesStatusUseCase> healthServicesStatusUseCaseProvider;
    public final Provider<WearTrainingStateUseCase> wearTrainingStateUseCaseProvider;
    public final Provider<ExerciseServiceConnection> exerciseServiceConnectionProvider;
    public final Provider<SessionDataSource> sessionDataSourceProvider;
    public final Provider<CoroutineDispatchers> dispatchersProvider;

    /**
     * Parameters arrive with dispatchers first and the other six in the order they are passed to
     * the view model. Fields are assigned by name, so the different field declaration order has no
     * effect.
     */
    public MainViewModelFactory(Provider<CoroutineDispatchers> dispatchersProvider, Provider<SportTrackSaveUseCase> sportTrackSaveUseCaseProvider, Provider<ExerciseSupportUseCase> exerciseSupportUseCaseProvider, Provider<HealthServicesStatusUseCase> healthServicesStatusUseCaseProvider, Provider<WearTrainingStateUseCase> wearTrainingStateUseCaseProvider, Provider<ExerciseServiceConnection> exerciseServiceConnectionProvider, Provider<SessionDataSource> sessionDataSourceProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.sportTrackSaveUseCaseProvider = sportTrackSaveUseCaseProvider;
        this.exerciseSupportUseCaseProvider = exerciseSupportUseCaseProvider;
        this.healthServicesStatusUseCaseProvider = healthServicesStatusUseCaseProvider;
        this.wearTrainingStateUseCaseProvider = wearTrainingStateUseCaseProvider;
        this.exerciseServiceConnectionProvider = exerciseServiceConnectionProvider;
        this.sessionDataSourceProvider = sessionDataSourceProvider;
    }

    /**
     * Returns a new MainViewModel on every call, resolving all seven providers each time.
     * Arguments follow the view model constructor order: dispatchers, track saving, exercise
     * support, health services status, training state, service connection, then the session data
     * source.
     */
    @Override
    public final Object get() {
        return new MainViewModel(this.dispatchersProvider.get(), this.sportTrackSaveUseCaseProvider.get(), this.exerciseSupportUseCaseProvider.get(), this.healthServicesStatusUseCaseProvider.get(), this.wearTrainingStateUseCaseProvider.get(), this.exerciseServiceConnectionProvider.get(), this.sessionDataSourceProvider.get());
    }
}
