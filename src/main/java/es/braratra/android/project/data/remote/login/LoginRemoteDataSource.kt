/*
 * Declares the account operations in the app's own models, with no DTOs or user ids in the
 * signatures. register returns the new user and login the logged-in one.
 */
package es.braratra.android.project.data.remote.login

import es.braratra.android.project.data.model.login.AddressBo
import es.braratra.android.project.data.model.login.ExistingUserBo
import es.braratra.android.project.data.model.login.PhoneResponseBo
import es.braratra.android.project.data.model.login.UserBo

/** The account calls of the server; failures come as KoreException. */
interface LoginRemoteDataSource {
	suspend fun register(
		firstName: String,
		email: String,
		birthdate: String,
		city: String,
		password: String,
		confirmationPassword: String,
		phone: String,
		newsletter: Boolean,
	): UserBo

	suspend fun login(username: String, password: String): UserBo
	suspend fun removeAccount()
	suspend fun userExists(email: String): ExistingUserBo
	/**
	 * Entries of the returned address list may be null, so callers must skip or handle them.
	 */
	suspend fun getAddressBook(): List<AddressBo?>
	suspend fun recoverPassword(email: String): PhoneResponseBo
	suspend fun updateAddress(bo: AddressBo): Boolean
	suspend fun logout()
}
