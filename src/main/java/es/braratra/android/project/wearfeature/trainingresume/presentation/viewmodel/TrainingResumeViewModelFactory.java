/*
 * Dagger factory that builds a new TrainingResumeViewModel on every get(), taking one value from
 * each of its five providers per call. Whether those dependencies are shared depends on the
 * providers' own scoping.
 */
package es.braratra.android.project.wearfeature.trainingresume.presentation.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import es.braratra.android.project.commonfeatures.usecases.SportTrackListUseCase;
import es.braratra.android.project.commonfeatures.usecases.SportTrackSaveUseCase;
import es.braratra.android.project.commonfeatures.usecases.SportTrackUseCase;
import es.braratra.android.project.data.repository.util.CoroutineDispatchers;
import session.SessionDataSource;

public final class TrainingResumeViewModelFactory implements Factory {

    public final Provider<CoroutineDispatchers> utilProvider;
    public final Provider<SportTrackSaveUseCase> trainingUseCaseProvider;
    public final Provider<SportTrackListUseCase> resumeUseCaseProvider;
    public final Provider<SportTrackUseCase> sessionUseCaseProvider;
    public final Provider<SessionDataSource> analyticsProvider;

    /**
     * Providers are stored in parameter order; go by their types, not the field or parameter
     * names, e.g. analyticsProvider supplies the SessionDataSource.
     */
    public TrainingResumeViewModelFactory(Provider<CoroutineDispatchers> contextProvider, Provider<SportTrackSaveUseCase> contextProvider2, Provider<SportTrackListUseCase> getLocalTrainingUseCaseFactory, Provider<SportTrackUseCase> deleteAllLocalSportTrackFactory, Provider<SessionDataSource> sessionDataSourceFactory) {
        this.utilProvider = contextProvider;
        this.trainingUseCaseProvider = contextProvider2;
        this.resumeUseCaseProvider = getLocalTrainingUseCaseFactory;
        this.sessionUseCaseProvider = deleteAllLocalSportTrackFactory;
        this.analyticsProvider = sessionDataSourceFactory;
    }

    @Override
    public final Object get() {
        // Argument order follows the view model's constructor: dispatchers, save use case, list
        // use case, sport track use case, session data source.
        return new TrainingResumeViewModel(this.utilProvider.get(), this.trainingUseCaseProvider.get(), this.resumeUseCaseProvider.get(), this.sessionUseCaseProvider.get(), this.analyticsProvider.get());
    }
}
