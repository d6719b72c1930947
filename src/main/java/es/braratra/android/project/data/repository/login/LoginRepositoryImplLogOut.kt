/*
 * Logs the user out through the repository's remote data source, and reports true once that call
 * returns without throwing.
 */
package es.braratra.android.project.data.repository.login

import es.braratra.android.project.data.repository.util.RemoteResponse

class LoginRepositoryImplLogOut(
    private val repository: LoginRepositoryImpl,
) : RemoteResponse<Boolean>() {

    override suspend fun requestRemoteCall(): Boolean {
        repository.remoteDataSource.logout()
        return true
    }
}
