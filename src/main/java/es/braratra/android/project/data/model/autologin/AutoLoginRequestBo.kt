/*
 * Pairs an email with a password as an auto-login request.
 */
package es.braratra.android.project.data.model.autologin

data class AutoLoginRequestBo(
	val email: String,
	val password: String
)
