/*
 * Builds the wear graph's use cases. Four of them wrap the local sport-track repository and two
 * wrap the repository that talks to the phone. Each factory resolves its providers only when get()
 * runs and returns a new use-case object on every call. Whether use cases share one repository
 * therefore depends on the providers passed in, such as a CachedProvider.
 */
package app.factory

import app.inject.DependencyProvider
import app.di.UseCaseModule
import es.braratra.android.project.commonfeatures.usecases.DeleteAllLocalSportTrackUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetLocalRunningUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetLocalTrainingUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SaveLocalTrainingUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SportTrackListUseCase
import es.braratra.android.project.commonfeatures.usecases.SportTrackQueryUseCase
import es.braratra.android.project.commonfeatures.usecases.SportTrackSaveUseCase
import es.braratra.android.project.commonfeatures.usecases.SportTrackUseCase
import es.braratra.android.project.commonfeatures.usecases.WearLoginCheckUseCase
import es.braratra.android.project.commonfeatures.usecases.WearLoginCheckUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.WearRunningStateUseCase
import es.braratra.android.project.commonfeatures.usecases.WearRunningStateUseCaseImpl
import es.braratra.android.project.data.repository.sportTrack.SportTrackLocalRepository
import javax.inject.Provider
import tracking.RunningTrackProvider
import wear.sync.WearRepository

/**
 * Hands out SaveLocalTrainingUseCaseImpl under its SportTrackSaveUseCase interface, over the
 * repository the provider yields at call time.
 */
class SaveLocalTrainingUseCaseFactory(
    private val module: UseCaseModule,
    private val repositoryProvider: Provider<SportTrackLocalRepository>,
) : DependencyProvider<SportTrackSaveUseCase> {
    override fun get(): SportTrackSaveUseCase = SaveLocalTrainingUseCaseImpl(repositoryProvider.get())
}

/**
 * Same shape as the save factory, but binds GetLocalTrainingUseCaseImpl to SportTrackListUseCase.
 */
class GetLocalTrainingUseCaseFactory(
    private val module: UseCaseModule,
    private val repositoryProvider: Provider<SportTrackLocalRepository>,
) : DependencyProvider<SportTrackListUseCase> {
    override fun get(): SportTrackListUseCase = GetLocalTrainingUseCaseImpl(repositoryProvider.get())
}

/**
 * Binds DeleteAllLocalSportTrackUseCaseImpl to the general SportTrackUseCase interface, so
 * anything asking the graph for a SportTrackUseCase gets this implementation.
 */
class DeleteAllLocalSportTrackFactory(
    private val module: UseCaseModule,
    private val repositoryProvider: Provider<SportTrackLocalRepository>,
) : DependencyProvider<SportTrackUseCase> {
    override fun get(): SportTrackUseCase = DeleteAllLocalSportTrackUseCaseImpl(repositoryProvider.get())
}

/**
 * The only factory here with two dependencies. The local repository and the running-track provider
 * are both resolved inside get(), repository first, matching the constructor order of
 * GetLocalRunningUseCaseImpl.
 */
class GetLocalRunningUseCaseFactory(
    private val module: UseCaseModule,
    private val repositoryProvider: Provider<SportTrackLocalRepository>,
    private val runningProvider: Provider<RunningTrackProvider>,
) : DependencyProvider<SportTrackQueryUseCase> {
    override fun get(): SportTrackQueryUseCase = GetLocalRunningUseCaseImpl(repositoryProvider.get(), runningProvider.get())
}

/** Pause, resume and finish of the running, sent to the phone. */
class GoalRepositoryUseCaseFactory(
    private val module: UseCaseModule,
    private val wearRepositoryProvider: Provider<WearRepository>,
) : DependencyProvider<WearRunningStateUseCase> {
    /**
     * A new running-state use case is built on each call, over whichever WearRepository the
     * provider yields then.
     */
    override fun get(): WearRunningStateUseCase = WearRunningStateUseCaseImpl(wearRepositoryProvider.get())
}

/** Whether the user is logged in on the phone. */
class LocalRepositoryUseCaseFactory(
    private val module: UseCaseModule,
    private val wearRepositoryProvider: Provider<WearRepository>,
) : DependencyProvider<WearLoginCheckUseCase> {
    /**
     * Built like the running-state factory; the two differ only in the use case wrapped around the
     * phone repository.
     */
    override fun get(): WearLoginCheckUseCase = WearLoginCheckUseCaseImpl(wearRepositoryProvider.get())
}
