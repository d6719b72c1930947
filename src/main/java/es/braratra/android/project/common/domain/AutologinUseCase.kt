/*
 * Declares the call that sends an auto-login request and returns its response.
 */
package es.braratra.android.project.common.domain

import es.braratra.android.project.data.model.autologin.AutoLoginRequestBo
import es.braratra.android.project.data.model.autologin.AutoLoginResponseBo

interface AutologinUseCase {
    suspend operator fun invoke(request: AutoLoginRequestBo): AutoLoginResponseBo
}
