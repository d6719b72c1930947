/*
 * Wires the wearable app's object graph by hand. The constructor takes the configuration modules
 * and the application instance, then builds providers, repositories and use-case factories in
 * dependency order, keeping those that other code needs as fields. Collaborators such as the
 * context provider, the session repository and the sensor client are created once and handed to
 * many consumers, so those consumers share one instance. The three injector providers give
 * activity and service injection a way back to this component. viewModelFactory maps each view
 * model class to its factory.
 */
package app.di;

import android.content.Context;

import app.session.SessionModule;

import com.google.common.collect.ImmutableMap;

import es.braratra.android.project.data.local.AppRoomDatabase;
import es.braratra.android.project.data.session.SessionStore;
import es.braratra.android.project.commonwearable.util.HealthServicesManagerFactory;
import es.braratra.android.project.commonwearable.worker.SendTrainingListToDeviceWorkerFactory;
import es.braratra.android.project.wearable.WearableApp;
import es.braratra.android.project.wearable.viewModel.MainViewModel;
import es.braratra.android.project.wearable.viewModel.MainViewModelFactory;
import es.braratra.android.project.wearfeature.home.presentation.viewModel.HomeViewModel;
import es.braratra.android.project.wearfeature.home.presentation.viewModel.HomeViewModelFactory;
import es.braratra.android.project.wearfeature.runningexercise.presentation.viewModel.RunningViewModel;
import es.braratra.android.project.wearfeature.runningexercise.presentation.viewModel.RunningViewModelFactory;
import es.braratra.android.project.wearfeature.runningresume.presentation.viewModel.RunningResumeViewModel;
import es.braratra.android.project.wearfeature.runningresume.presentation.viewModel.RunningResumeViewModelFactory;
import es.braratra.android.project.wearfeature.trainingexercise.presentation.viewModel.TrainingViewModel;
import es.braratra.android.project.wearfeature.trainingexercise.presentation.viewModel.TrainingViewModelFactory;
import es.braratra.android.project.wearfeature.trainingresume.presentation.viewmodel.TrainingResumeViewModel;
import es.braratra.android.project.wearfeature.trainingresume.presentation.viewmodel.TrainingResumeViewModelFactory;

import app.database.CrashLogger;
import app.database.DaoProvider;
import app.database.DatabaseProviderFactory;
import app.database.LoggerProvider;
import app.database.LoggingModule;
import app.database.RepositoryProvider;
import app.factory.DeleteAllLocalSportTrackFactory;
import app.factory.GetLocalRunningUseCaseFactory;
import app.factory.GetLocalTrainingUseCaseFactory;
import app.factory.GoalRepositoryUseCaseFactory;
import app.factory.LocalRepositoryUseCaseFactory;
import app.factory.SaveLocalTrainingUseCaseFactory;
import androidx.health.services.client.HealthServicesClient;
import app.inject.CachedProvider;
import app.inject.DependencyProvider;
import app.inject.InstanceProvider;
import app.repository.FrameworkModule;
import app.repository.RunningRepositoryProvider;
import app.repository.SensorClient;
import app.repository.SessionRepository;
import app.repository.WearableClient;
import app.session.BackHandlerProvider;
import app.session.DataRepository;
import app.session.DataSourceProvider;
import app.settings.SettingsProvider;
import es.braratra.android.project.wearfeature.runningexercise.presentation.viewmodel.PrepareExerciseViewModel;
import app.usecase.ExerciseModule;
import app.usecase.HomeUseCaseFactory;
import app.usecase.PreferencesProvider;
import app.usecase.RunningSettingsFactory;
import app.usecase.RunningUseCaseFactory;
import app.usecase.TrainingSettingsFactory;
import app.usecase.TrainingUseCaseFactory;
import app.usecase.WorkoutUseCaseFactory;
import app.viewmodel.ViewModelFactory;
import app.wear.WearDataSourceProvider;

/**
 * Construct this once, with every module and a non-null app; the constructor sets all of its final
 * fields.
 */
public final class AppComponent {
    /**
     * Initialized before the constructor body runs, so the injector providers built there can use
     * component.self, which is this same object.
     */
    public final AppComponent self = this;
    public final SessionModule sessionModule;
    public final AppModule appModule;
    public final FrameworkModule frameworkModule;
    /**
     * Each of these three holds the component, and on get returns a new injector factory for one
     * activity or service type.
     */
    public final MainActivityInjectorProvider mainActivityInjector;
    public final ExerciseServiceInjectorProvider exerciseServiceInjector;
    public final MessageServiceInjectorProvider messageServiceInjector;
    public final WearableClient wearableClient;
    public final DependencyProvider<Context> contextProvider;
    public final DependencyProvider<AppRoomDatabase> databaseProvider;
    public final SessionRepository sessionRepository;
    public final SaveLocalTrainingUseCaseFactory exerciseRepository;
    /**
     * Supplies the HealthServicesClient, which PreferencesProvider builds from the context. Both
     * exercise use-case factories reach it through HealthServicesManagerFactory.
     */
    public final DependencyProvider<HealthServicesClient> preferencesProvider;
    public final TrainingUseCaseFactory trainingUseCase;
    public final RunningUseCaseFactory runningUseCase;
    /**
     * Shared by the workout, home, training-settings, goal, running-settings and local-repository
     * factories, which all read through the wear data source built from the context.
     */
    public final SensorClient sensorClient;
    public final WorkoutUseCaseFactory workoutUseCase;
    public final ServiceProvider serviceProvider;
    public final DependencyProvider<SessionStore> sessionStoreProvider;
    /**
     * Session data access over sessionStoreProvider. It is passed to the main, training,
     * training-resume, running and running-resume factories and to settingsProvider.
     */
    public final DataRepository dataRepository;
    public final MainViewModelFactory mainViewModelFactory;
    public final HomeViewModelFactory homeViewModelFactory;
    public final TrainingViewModelFactory trainingViewModelFactory;
    public final SettingsProvider settingsProvider;
    public final TrainingResumeViewModelFactory trainingResumeViewModelFactory;
    public final RunningViewModelFactory runningViewModelFactory;
    public final RunningResumeViewModelFactory runningResumeViewModelFactory;
    public final SendTrainingListToDeviceWorkerFactory sendTrainingListWorkerFactory;

    public AppComponent(FrameworkModule frameworkModule, AppModule appModule,
            LoggingModule loggingModule, UseCaseModule useCaseModule, WearModule wearModule, SessionModule sessionModule,
            ExerciseModule exerciseModule, WearableApp wearableApp) {
        this.sessionModule = sessionModule;
        this.appModule = appModule;
        this.frameworkModule = frameworkModule;
        // These three receive this before any other field is set. They only store the reference
        // here, so the partly built component is not read until a get call.
        this.mainActivityInjector = new MainActivityInjectorProvider(this);
        this.exerciseServiceInjector = new ExerciseServiceInjectorProvider(this);
        this.messageServiceInjector = new MessageServiceInjectorProvider(this);
        this.wearableClient = new WearableClient(frameworkModule);
        // A null application throws here, before any provider wraps it, and the fields set above
        // are lost with the half-built component.
        if (wearableApp == null) {
            throw new NullPointerException("instance cannot be null");
        }
        InstanceProvider appInstance = new InstanceProvider<>(wearableApp);
        // This one context provider feeds the database, HealthServicesClient, wear data source,
        // back-handler and session store providers, so it must be created before all of them.
        this.contextProvider = CachedProvider.of(new ContextModule(appModule, appInstance));
        // The database provider reaches two paths: crash logging for the session repository here,
        // and DAO access for the running repository further down.
        this.databaseProvider = CachedProvider.of(new DatabaseProviderFactory(loggingModule, this.contextProvider));
        CrashLogger crashLogger = new CrashLogger(loggingModule, this.databaseProvider);
        LoggerProvider loggerProvider = new LoggerProvider(loggingModule, crashLogger);
        // Depends on the logger, which depends on the crash logger and the database. It is passed
        // to the save, workout, get-local-training, delete-all and get-local-running factories.
        this.sessionRepository = new SessionRepository(frameworkModule, loggerProvider);
        // Passed to every view model factory class except HomeViewModelFactory.
        this.exerciseRepository = new SaveLocalTrainingUseCaseFactory(useCaseModule, this.sessionRepository);
        this.preferencesProvider = CachedProvider.of(new PreferencesProvider(exerciseModule, this.contextProvider));
        // One instance is shared by the training and running use-case factories.
        HealthServicesManagerFactory healthServicesManagerFactory = new HealthServicesManagerFactory(this.preferencesProvider);
        this.trainingUseCase = new TrainingUseCaseFactory(exerciseModule, healthServicesManagerFactory);
        this.runningUseCase = new RunningUseCaseFactory(exerciseModule, healthServicesManagerFactory);
        WearDataSourceProvider localDataSourceProvider = new WearDataSourceProvider(wearModule, this.contextProvider);
        this.sensorClient = new SensorClient(frameworkModule, localDataSourceProvider);
        this.workoutUseCase = new WorkoutUseCaseFactory(exerciseModule, this.sensorClient, this.sessionRepository);
        this.serviceProvider = new ServiceProvider(appModule);
        DependencyProvider backHandlerProvider = CachedProvider.of(new BackHandlerProvider(sessionModule, this.contextProvider));
        this.sessionStoreProvider = CachedProvider.of(new DataSourceProvider(sessionModule, this.contextProvider, backHandlerProvider));
        this.dataRepository = new DataRepository(sessionModule, this.sessionStoreProvider);
        // Needs use cases from both the training and running flows plus the service connection
        // provider, so it is built only after all of them.
        this.mainViewModelFactory = new MainViewModelFactory(this.wearableClient, this.exerciseRepository, this.trainingUseCase, this.runningUseCase, this.workoutUseCase, this.serviceProvider, this.dataRepository);
        HomeUseCaseFactory homeUseCase = new HomeUseCaseFactory(exerciseModule, this.sensorClient);
        this.homeViewModelFactory = new HomeViewModelFactory(this.wearableClient, homeUseCase);
        // Shared by the training and training-resume view model factories. The delete-all factory
        // below is also used by both running factories.
        GetLocalTrainingUseCaseFactory getLocalTrainingUseCase = new GetLocalTrainingUseCaseFactory(useCaseModule, this.sessionRepository);
        TrainingSettingsFactory trainingSettings = new TrainingSettingsFactory(exerciseModule, this.sensorClient);
        DeleteAllLocalSportTrackFactory deleteAllLocalSportTrack = new DeleteAllLocalSportTrackFactory(useCaseModule, this.sessionRepository);
        this.trainingViewModelFactory = new TrainingViewModelFactory(this.wearableClient, this.exerciseRepository, getLocalTrainingUseCase, trainingSettings, deleteAllLocalSportTrack, this.dataRepository);
        this.settingsProvider = new SettingsProvider(this.dataRepository);
        this.trainingResumeViewModelFactory = new TrainingResumeViewModelFactory(this.wearableClient, this.exerciseRepository, getLocalTrainingUseCase, deleteAllLocalSportTrack, this.dataRepository);
        // DAO, repository and running-repository providers form a chain from the database
        // provider, and only the get-local-running factory consumes it.
        DaoProvider daoProvider = new DaoProvider(loggingModule, this.databaseProvider);
        RepositoryProvider repositoryProvider = new RepositoryProvider(loggingModule, daoProvider);
        RunningRepositoryProvider runningRepositoryProvider = new RunningRepositoryProvider(frameworkModule, repositoryProvider);
        // Shared by the running and running-resume view model factories.
        GetLocalRunningUseCaseFactory getLocalRunningUseCase = new GetLocalRunningUseCaseFactory(useCaseModule, this.sessionRepository, runningRepositoryProvider);
        GoalRepositoryUseCaseFactory goalRepositoryUseCase = new GoalRepositoryUseCaseFactory(useCaseModule, this.sensorClient);
        RunningSettingsFactory runningSettings = new RunningSettingsFactory(exerciseModule, this.sensorClient);
        this.runningViewModelFactory = new RunningViewModelFactory(this.wearableClient, this.exerciseRepository, getLocalRunningUseCase, goalRepositoryUseCase, runningSettings, deleteAllLocalSportTrack, this.dataRepository);
        this.runningResumeViewModelFactory = new RunningResumeViewModelFactory(this.wearableClient, this.exerciseRepository, getLocalRunningUseCase, deleteAllLocalSportTrack, this.dataRepository);
        LocalRepositoryUseCaseFactory localRepositoryUseCase = new LocalRepositoryUseCaseFactory(useCaseModule, this.sensorClient);
        // Combines the workout use case with a local-repository factory built over the sensor
        // client.
        this.sendTrainingListWorkerFactory = new SendTrainingListToDeviceWorkerFactory(this.workoutUseCase, localRepositoryUseCase);
    }

    /**
     * Builds a new class-to-factory map and ViewModelFactory on each call, but the seven factories
     * in it are the same field instances every time.
     */
    public final ViewModelFactory viewModelFactory() {
        // The expected size matches the seven entries below. It only presizes the builder, so
        // adding an entry without changing it still works.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(7);
        builder.put(MainViewModel.class, this.mainViewModelFactory);
        builder.put(HomeViewModel.class, this.homeViewModelFactory);
        builder.put(TrainingViewModel.class, this.trainingViewModelFactory);
        // The countdown screen's view model is served by settingsProvider, which reads the
        // session's countdown settings.
        builder.put(PrepareExerciseViewModel.class, this.settingsProvider);
        builder.put(TrainingResumeViewModel.class, this.trainingResumeViewModelFactory);
        builder.put(RunningViewModel.class, this.runningViewModelFactory);
        builder.put(RunningResumeViewModel.class, this.runningResumeViewModelFactory);
        // buildOrThrow throws IllegalArgumentException if any class key was put twice, so each
        // view model class may appear only once.
        ImmutableMap map = builder.buildOrThrow();
        return new ViewModelFactory(map);
    }
}
