/*
 * Sends the current, new and repeated password to the repository's remote data source as a
 * RemoteResponse call, and clears the shared session in SessionHolder once the change succeeds.
 */
package es.braratra.android.project.data.repository.userprofile

import session.SessionHolder
import es.braratra.android.project.data.repository.util.RemoteResponse

internal class ChangePasswordRequest(
    private val repository: UserProfileRepositoryImpl,
    private val currentPassword: String,
    private val newPassword: String,
    private val repeatedPassword: String,
) : RemoteResponse<Boolean>() {

    override suspend fun requestRemoteCall(): Boolean {
        val changed = repository.remoteDataSource.changePassword(
            currentPassword = currentPassword,
            newPassword = newPassword,
            repeatedPassword = repeatedPassword,
        )
        // The session is cleared only when the call returns true; a false result leaves it
        // untouched.
        if (changed) {
            SessionHolder.session.clearSession()
        }
        return changed
    }
}
