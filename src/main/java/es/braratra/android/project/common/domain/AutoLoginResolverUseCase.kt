package es.braratra.android.project.common.domain

/**
 * Logs the user in again with the credentials kept in the session.
 */
interface AutoLoginResolverUseCase {

    /** @return true when the new log-in succeeded */
    suspend fun doAutoLogin(): Boolean

    suspend fun resolve(): Boolean = doAutoLogin()
}
