/*
 * Builds the watch's Health Services client and its exercise use cases. Two use cases read Health
 * Services through a manager taken from HealthServicesManagerFactory. The other four wrap the
 * repository that talks to the phone, and one of those also reads the local sport-track
 * repository. Each use-case factory resolves its providers inside get() and builds a new use case
 * on every call.
 */
package app.usecase

import android.content.Context
import androidx.health.services.client.HealthServices
import androidx.health.services.client.HealthServicesClient
import app.inject.DependencyProvider
import es.braratra.android.project.commonwearable.domain.ExerciseSupportUseCase
import es.braratra.android.project.commonwearable.domain.ExerciseSupportUseCaseImpl
import es.braratra.android.project.commonwearable.domain.HealthServicesStatusUseCase
import es.braratra.android.project.commonwearable.domain.HealthServicesStatusUseCaseImpl
import es.braratra.android.project.commonwearable.domain.MusicControllerUseCase
import es.braratra.android.project.commonwearable.domain.MusicControllerUseCaseImpl
import es.braratra.android.project.commonwearable.domain.SendLocalTrainingListToMobileUseCaseImpl
import es.braratra.android.project.commonwearable.domain.UserLoggedInFlowUseCase
import es.braratra.android.project.commonwearable.domain.UserLoggedInFlowUseCaseImpl
import es.braratra.android.project.commonwearable.domain.VideoControllerUseCase
import es.braratra.android.project.commonwearable.domain.VideoControllerUseCaseImpl
import es.braratra.android.project.commonwearable.domain.WearTrainingStateUseCase
import es.braratra.android.project.commonwearable.util.HealthServicesManagerFactory
import es.braratra.android.project.commonwearable.util.HealthServicesManager
import es.braratra.android.project.data.repository.sportTrack.SportTrackLocalRepository
import javax.inject.Provider
import wear.sync.WearRepository

/** The Health Services client of the watch. */
class PreferencesProvider(
    private val module: ExerciseModule,
    private val contextProvider: Provider<Context>,
) : DependencyProvider<HealthServicesClient> {
    /**
     * Each get() asks HealthServices for a client again, with whatever context the provider
     * yields.
     */
    override fun get(): HealthServicesClient = HealthServices.getClient(contextProvider.get())
}

/**
 * Binds ExerciseSupportUseCaseImpl to ExerciseSupportUseCase, over a manager fetched from the
 * factory on each get().
 */
class TrainingUseCaseFactory(
    private val module: ExerciseModule,
    private val managerFactory: HealthServicesManagerFactory,
) : DependencyProvider<ExerciseSupportUseCase> {
    /**
     * The factory's result is cast to HealthServicesManager. If it yields any other type, get()
     * throws ClassCastException instead of building the use case.
     */
    override fun get(): ExerciseSupportUseCase = ExerciseSupportUseCaseImpl(managerFactory.get() as HealthServicesManager)
}

/**
 * Same shape as the support factory, but binds HealthServicesStatusUseCaseImpl to
 * HealthServicesStatusUseCase.
 */
class RunningUseCaseFactory(
    private val module: ExerciseModule,
    private val managerFactory: HealthServicesManagerFactory,
) : DependencyProvider<HealthServicesStatusUseCase> {
    /**
     * Same cast as in the support factory: a manager of another type fails here.
     */
    override fun get(): HealthServicesStatusUseCase = HealthServicesStatusUseCaseImpl(managerFactory.get() as HealthServicesManager)
}

/** Sends the current running, or the stored tracks, to the phone. */
class WorkoutUseCaseFactory(
    private val module: ExerciseModule,
    private val wearRepositoryProvider: Provider<WearRepository>,
    private val localRepositoryProvider: Provider<SportTrackLocalRepository>,
) : DependencyProvider<WearTrainingStateUseCase> {
    /**
     * Both repositories are resolved on each call and passed phone repository first, local
     * repository second, matching the implementation's constructor order.
     */
    override fun get(): WearTrainingStateUseCase =
        SendLocalTrainingListToMobileUseCaseImpl(wearRepositoryProvider.get(), localRepositoryProvider.get())
}

/**
 * Binds UserLoggedInFlowUseCaseImpl to UserLoggedInFlowUseCase over the phone repository.
 */
class HomeUseCaseFactory(
    private val module: ExerciseModule,
    private val wearRepositoryProvider: Provider<WearRepository>,
) : DependencyProvider<UserLoggedInFlowUseCase> {
    override fun get(): UserLoggedInFlowUseCase = UserLoggedInFlowUseCaseImpl(wearRepositoryProvider.get())
}

/** The phone's video player remote, for indoor trainings. */
class TrainingSettingsFactory(
    private val module: ExerciseModule,
    private val wearRepositoryProvider: Provider<WearRepository>,
) : DependencyProvider<VideoControllerUseCase> {
    /**
     * The video and music remotes share one shape: a new controller over the phone repository on
     * each get().
     */
    override fun get(): VideoControllerUseCase = VideoControllerUseCaseImpl(wearRepositoryProvider.get())
}

/** The phone's music player remote, for runnings. */
class RunningSettingsFactory(
    private val module: ExerciseModule,
    private val wearRepositoryProvider: Provider<WearRepository>,
) : DependencyProvider<MusicControllerUseCase> {
    override fun get(): MusicControllerUseCase = MusicControllerUseCaseImpl(wearRepositoryProvider.get())
}
