package datasource

import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.model.version.LaunchResponseBo

/** The app-launch calls of the server: version and maintenance state, and the logged user. */
interface LauncherRemoteDataSource {
    suspend fun launchApp(
        carrier: String?,
        bearer: String?,
        brand: String?,
        model: String?,
        os: String?,
        osVersion: String?
    ): LaunchResponseBo

    suspend fun currentUser(): UserBo
}
