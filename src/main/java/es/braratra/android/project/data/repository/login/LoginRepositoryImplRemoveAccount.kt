/*
 * Removes the user's account through the repository's remote data source. The result is true
 * whenever removeAccount returns rather than throwing.
 */
package es.braratra.android.project.data.repository.login

import es.braratra.android.project.data.repository.util.RemoteResponse

class LoginRepositoryImplRemoveAccount(
    private val repository: LoginRepositoryImpl,
) : RemoteResponse<Boolean>() {

    override suspend fun requestRemoteCall(): Boolean {
        repository.remoteDataSource.removeAccount()
        return true
    }
}
