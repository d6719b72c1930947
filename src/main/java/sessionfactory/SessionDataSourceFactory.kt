package sessionfactory

import javax.inject.Provider
import session.SessionDataSource

/**
 * Supplies the session to the view-model factories of the wear graph; the graph's session
 * repository implements it.
 */
interface SessionDataSourceFactory : Provider<SessionDataSource>
