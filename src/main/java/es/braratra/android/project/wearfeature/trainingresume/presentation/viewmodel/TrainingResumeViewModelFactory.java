package es.braratra.android.project.wearfeature.trainingresume.presentation.viewmodel;

import di.ContextProvider;
import di.DataSourceFactory;
import es.braratra.android.project.commonfeatures.usecases.SportTrackListUseCase;
import es.braratra.android.project.commonfeatures.usecases.SportTrackSaveUseCase;
import es.braratra.android.project.commonfeatures.usecases.SportTrackUseCase;
import es.braratra.android.project.data.repository.util.CoroutineDispatchers;
import app.factory.DeleteAllLocalSportTrackFactory;
import app.factory.GetLocalTrainingUseCaseFactory;
import inject.Provider;
import session.SessionDataSource;
import sessionfactory.SessionDataSourceFactory;

/**
 * Provider-backed factory for TrainingResumeViewModel. It holds five providers and builds nothing
 * until get is called.
 */
public final class TrainingResumeViewModelFactory implements DataSourceFactory {

    public final Provider<CoroutineDispatchers> utilProvider;
    public final Provider<SportTrackSaveUseCase> trainingUseCaseProvider;
    public final Provider<SportTrackListUseCase> resumeUseCaseProvider;
    public final Provider<SportTrackUseCase> sessionUseCaseProvider;
    public final Provider<SessionDataSource> analyticsProvider;

    /**
     * The constructor arguments map one to one, in order, onto the five provider fields.
     */
    public TrainingResumeViewModelFactory(ContextProvider contextProvider, ContextProvider contextProvider2, GetLocalTrainingUseCaseFactory getLocalTrainingUseCaseFactory, DeleteAllLocalSportTrackFactory deleteAllLocalSportTrackFactory, SessionDataSourceFactory sessionDataSourceFactory) {
        this.utilProvider = contextProvider;
        this.trainingUseCaseProvider = contextProvider2;
        this.resumeUseCaseProvider = getLocalTrainingUseCaseFactory;
        this.sessionUseCaseProvider = deleteAllLocalSportTrackFactory;
        this.analyticsProvider = sessionDataSourceFactory;
    }

    @Override
    public final Object get() {
        // Every call builds a new view model and asks each provider again, in field order, so no
        // instance is shared between calls.
        return new TrainingResumeViewModel(this.utilProvider.get(), this.trainingUseCaseProvider.get(), this.resumeUseCaseProvider.get(), this.sessionUseCaseProvider.get(), this.analyticsProvider.get());
    }
}
