package app.repository

import android.content.Context
import app.inject.DependencyProvider
import datasource.SportTrackDao
import es.braratra.android.project.data.local.runningGoal.RunningGoalDao
import es.braratra.android.project.data.repository.sportTrack.SportTrackLocalRepository
import es.braratra.android.project.data.repository.sportTrack.SportTrackLocalRepositoryImpl
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.datawear.WearDataSource
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import tracking.RunningTrackProvider
import wear.sync.WearRepository
import wear.sync.WearRepositoryImpl

/** The coroutine dispatchers every view model runs on. */
class WearableClient(private val module: FrameworkModule) : DependencyProvider<CoroutineDispatchers> {
    override fun get() = CoroutineDispatchers(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO)
}

/** The repository of the sport tracks stored on the watch. */
class SessionRepository(
    private val module: FrameworkModule,
    private val localDataSourceProvider: Provider<SportTrackDao>,
) : DependencyProvider<SportTrackLocalRepository> {
    override fun get(): SportTrackLocalRepository =
        SportTrackLocalRepositoryImpl().apply { localDataSource = localDataSourceProvider.get() }
}

/** The repository that talks to the phone over the data layer. */
class SensorClient(
    private val module: FrameworkModule,
    private val wearDataSourceProvider: Provider<WearDataSource>,
) : DependencyProvider<WearRepository> {
    override fun get(): WearRepository = WearRepositoryImpl(wearDataSourceProvider.get())
}

/** The running goals (kilometre splits) reached in the current running. */
class RunningRepositoryProvider(
    private val module: FrameworkModule,
    private val runningGoalDaoProvider: Provider<RunningGoalDao>,
) : DependencyProvider<RunningTrackProvider> {
    override fun get(): RunningTrackProvider = RunningTrackProvider(runningGoalDaoProvider.get())
}
