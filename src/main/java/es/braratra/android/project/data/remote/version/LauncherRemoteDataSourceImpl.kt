/*
 * Sends the app-launch request and fetches the current user through LauncherService, taking app
 * version, language and security source from SessionHolder.session and mapping responses to
 * business objects. Each call runs inside try, so service failures and mapping failures both come
 * out as a KoreException built by ErrorMapper.toAsyncError, while coroutine cancellation passes
 * through unchanged.
 */
package es.braratra.android.project.data.remote.version

import session.SessionHolder
import datasource.LauncherRemoteDataSource
import es.braratra.android.project.data.model.error.KoreException
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.model.version.LaunchResponseBo
import es.braratra.android.project.data.remote.version.dto.DeviceDto
import es.braratra.android.project.data.remote.version.dto.LaunchRequestDto
import java.util.concurrent.CancellationException
import es.braratra.android.project.data.remote.login.toUserBo
import es.braratra.android.project.data.remote.error.ErrorMapper

class LauncherRemoteDataSourceImpl(
    private val service: LauncherService,
) : LauncherRemoteDataSource {

    override suspend fun launchApp(
        carrier: String?,
        bearer: String?,
        brand: String?,
        model: String?,
        os: String?,
        osVersion: String?
    ): LaunchResponseBo =
        try {

            // The session is read on every call, so changes to it apply to the next request.
            val sessionDataSource = SessionHolder.session

            val languageBo = sessionDataSource.getLanguage()
            // Both MAC address fields are sent as empty strings and the token keeps its null
            // default.
            val deviceDto = DeviceDto(
                brand = brand,
                model = model,
                os = os,
                osVersion = osVersion,
                bluetoothMacAddress = "",
                wifiMacAddress = ""
            )

            val requestBody = LaunchRequestDto(
                bearer = bearer,
                carrier =  carrier,
                device = deviceDto,
                usage = null,
                email = null,
                password = null
            )

            val responseDto = service.launchApp(
                appVersion = sessionDataSource.getAppVersion(),
                platform = "androidtraining",
                languageId = languageBo?.id?.toString() ?: "-1",
                securitySource = sessionDataSource.getSecuritySource(),
                requestLaunchDto = requestBody
            )

            LaunchResponseMapper.toBo(responseDto)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other failure, including one thrown after the response arrives, is converted via
            // ErrorMapper.toAsyncError.
            throw KoreException(ErrorMapper.toAsyncError(e))
        }

    override suspend fun currentUser(): UserBo =
        try {
            val sessionDataSource = SessionHolder.session
            val user = service.currentUser(
                version = sessionDataSource.getAppVersion(),
                securitySource = sessionDataSource.getSecuritySource(),
            )

            // Mapping runs inside the try, so a failure here is also wrapped.
            user.toUserBo()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
}
