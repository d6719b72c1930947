/*
 * Declares the account and session operations. Each returns a LocalResponseSource holding the
 * server's answer rather than the value itself.
 */
package es.braratra.android.project.data.repository.login

import es.braratra.android.project.data.model.login.AddressBo
import es.braratra.android.project.data.model.login.ExistingUserBo
import es.braratra.android.project.data.model.login.PhoneResponseBo
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.repository.util.LocalResponseSource

interface LoginRepository {
    fun login(email: String, password: String): LocalResponseSource<UserBo>
    /**
     * Takes the first and last names separately; the implementation joins them into one name.
     */
    fun register(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        birthday: String,
        country: String,
        language: String,
        hasAcceptedCommunications: Boolean
    ): LocalResponseSource<UserBo>
    fun userExists(email: String): LocalResponseSource<ExistingUserBo>
    /**
     * Yields a PhoneResponseBo, not a Boolean.
     */
    fun recoverPassword(email: String): LocalResponseSource<PhoneResponseBo>
    /**
     * Elements of the list may be null.
     */
    fun getAddresses(): LocalResponseSource<List<AddressBo?>>
    fun updateAddress(address: AddressBo): LocalResponseSource<Boolean>
    fun logOut(): LocalResponseSource<Boolean>
    fun removeAccount(): LocalResponseSource<Boolean>
}
