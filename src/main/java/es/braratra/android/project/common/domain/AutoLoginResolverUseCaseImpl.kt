package es.braratra.android.project.common.domain

import session.SessionDataSource
import es.braratra.android.project.data.model.autologin.AutoLoginRequestBo
import es.braratra.android.project.data.model.autologin.AutoLoginResponseBo
import es.braratra.android.project.data.model.login.UserBo
import logging.Logger

import java.net.CookieManager
import kotlin.coroutines.cancellation.CancellationException

/**
 * Logs the user in again with the credentials stored in the session and saves the user on success.
 */
class AutoLoginResolverUseCaseImpl(
    private val cookieManager: CookieManager,
    private val sessionDataSource: SessionDataSource,
    private val standardAutologinUseCase: AutologinUseCase,
) : AutoLoginResolverUseCase {

    /**
     * @return TRUE if the login flow has finished correctly and false otherwise
     */
    override suspend fun doAutoLogin(): Boolean {
        try {
            // The old session and cookies are cleared first, so the login request starts with no
            // leftover session state.
            sessionDataSource.resetSession()
            cookieManager.cookieStore.removeAll()
            val loginInfo = sessionDataSource.getSavedCredentials()
            val autologinUseCaseRequestBo = AutoLoginRequestBo(loginInfo.first, loginInfo.second)
            val autoLoginResponseBo = standardAutologinUseCase.invoke(autologinUseCaseRequestBo)
            // A null user counts as a failed login; cookies and the logged user are cleared so
            // nothing half-logged remains.
            val user = autoLoginResponseBo.user ?: run {
                cookieManager.cookieStore.removeAll()
                sessionDataSource.clearLoggedUser()
                return false
            }
            return onUserLoginSuccess(user, autoLoginResponseBo)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            // Any other failure ends like a null user: state cleared
            // and false returned.
            Logger.logException(ex)
            cookieManager.cookieStore.removeAll()
            sessionDataSource.clearLoggedUser()
            return false
        }
    }

    suspend fun onUserLoginSuccess(user: UserBo, autoLoginResponseBo: AutoLoginResponseBo): Boolean {
        sessionDataSource.saveLoggedUser(user, autoLoginResponseBo.decryptedPassword)
        return true
    }
}
