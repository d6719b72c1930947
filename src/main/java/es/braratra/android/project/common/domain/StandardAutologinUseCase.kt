/*
 * Logs in through the repository with the request's email and password. It returns the locally
 * loaded user with the request password. A null user makes AutoLoginResolverUseCaseImpl clear the
 * cookies and logged user and return false.
 */
package es.braratra.android.project.common.domain

import es.braratra.android.project.data.model.autologin.AutoLoginRequestBo
import es.braratra.android.project.data.model.autologin.AutoLoginResponseBo
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.repository.login.LoginRepository

class StandardAutologinUseCase(private val loginRepository: LoginRepository) :
    AutologinUseCase {

    override suspend fun invoke(request: AutoLoginRequestBo): AutoLoginResponseBo {
        val email = request.email
        val password = request.password

        val userResp =
            loginRepository.login(email, password)

        val user: UserBo? =
            userResp.loadFromLocal().data
        return AutoLoginResponseBo(user, request.password)
    }
}
