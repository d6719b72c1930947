/*
 * Pairs a possibly null user with a decrypted password string.
 */
package es.braratra.android.project.data.model.autologin

import es.braratra.android.project.data.model.login.UserBo

data class AutoLoginResponseBo(
        val user: UserBo?,
        val decryptedPassword: String
)
