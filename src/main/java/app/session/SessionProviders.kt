package app.session

import android.content.Context
import app.inject.DependencyProvider
import data.training.TrainingSessionStorage
import es.braratra.android.project.common.util.CryptoManager
import es.braratra.android.project.data.session.PreferencesUtils
import es.braratra.android.project.data.session.SessionStore
import javax.inject.Provider
import session.SessionDataSource
import sessionfactory.SessionDataSourceFactory

/** The wear graph's session module (the session store). It carries no state. */
class SessionModule

/** The encryptor of the session store's values. */
class BackHandlerProvider(
    private val module: SessionModule,
    private val contextProvider: Provider<Context>,
) : DependencyProvider<CryptoManager> {
    override fun get() = CryptoManager(contextProvider.get())
}

/** The watch's session store over its shared preferences. */
class DataSourceProvider(
    private val module: SessionModule,
    private val contextProvider: Provider<Context>,
    private val encryptorProvider: Provider<CryptoManager>,
) : DependencyProvider<SessionStore> {
    override fun get() = SessionStore(PreferencesUtils(contextProvider.get()), encryptorProvider.get())
}

/** The watch's session (training settings and state) over the session store. */
class DataRepository(
    private val module: SessionModule,
    private val sessionStoreProvider: Provider<SessionStore>,
) : DependencyProvider<SessionDataSource>, SessionDataSourceFactory {
    override fun get(): SessionDataSource = TrainingSessionStorage(sessionStoreProvider.get())
}
