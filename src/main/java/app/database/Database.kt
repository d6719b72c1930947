package app.database

import android.content.Context
import app.inject.DependencyProvider
import datasource.SportTrackDao
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.data.local.runningGoal.RunningGoalDao
import es.braratra.android.project.data.local.sportActivities.SportActivityDao
import es.braratra.android.project.data.local.sportActivities.TrainingLocalDataSourceImpl
import javax.inject.Provider

/** The wear graph's module for the Room database and its DAOs. It carries no state. */
class LoggingModule

/** The app's Room database. */
class DatabaseProviderFactory(
    private val module: LoggingModule,
    private val contextProvider: Provider<Context>,
) : DependencyProvider<AppRoomDatabase> {
    override fun get(): AppRoomDatabase = AppRoomDatabase.getInstance(contextProvider.get())
}

/** The sport activity DAO (the training currently recorded and its relations). */
class CrashLogger(
    private val module: LoggingModule,
    private val databaseProvider: Provider<AppRoomDatabase>,
) : DependencyProvider<SportActivityDao> {
    override fun get(): SportActivityDao = databaseProvider.get().sportActivityDao()
}

/** The local data source of sport tracks over the sport activity DAO. */
class LoggerProvider(
    private val module: LoggingModule,
    private val daoProvider: Provider<SportActivityDao>,
) : DependencyProvider<SportTrackDao> {
    override fun get(): SportTrackDao = TrainingLocalDataSourceImpl(daoProvider.get())
}

/** The running goals (kilometre splits) DAO. */
class DaoProvider(
    private val module: LoggingModule,
    private val databaseProvider: Provider<AppRoomDatabase>,
) : DependencyProvider<RunningGoalDao> {
    override fun get(): RunningGoalDao = databaseProvider.get().runningGoalDao()
}

/** The running goals DAO, for the running repository. */
class RepositoryProvider(
    private val module: LoggingModule,
    private val daoProvider: Provider<RunningGoalDao>,
) : DependencyProvider<RunningGoalDao> {
    override fun get(): RunningGoalDao = daoProvider.get()
}
