/*
 * Forwards login and account calls to LoginRemoteDataSource. Most methods go through the private
 * remote helper, which wraps a suspend lambda in an anonymous RemoteResponse. logOut and
 * removeAccount come from separate request classes that receive this repository. Only
 * remoteDataSource is held, so no method depends on another having run first.
 */
package es.braratra.android.project.data.repository.login

import es.braratra.android.project.data.model.login.AddressBo
import es.braratra.android.project.data.model.login.ExistingUserBo
import es.braratra.android.project.data.model.login.PhoneResponseBo
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.repository.util.LocalResponseSource
import es.braratra.android.project.data.repository.util.RemoteResponse
import es.braratra.android.project.data.remote.login.LoginRemoteDataSource

/**
 * Every call goes to the server; the returned source runs it when loaded.
 */
class LoginRepositoryImpl(val remoteDataSource: LoginRemoteDataSource) : LoginRepository {

    private fun <T> remote(call: suspend () -> T): LocalResponseSource<T> =
        object : RemoteResponse<T>() {
            // The lambda is invoked only here, whenever RemoteResponse calls requestRemoteCall.
            override suspend fun requestRemoteCall(): T = call()
        }.response

    override fun login(email: String, password: String): LocalResponseSource<UserBo> =
        remote { remoteDataSource.login(email, password) }

    // The form has no city, phone or separate confirmation: the country goes as city, the
    // password is its own confirmation and the phone is empty.
    override fun register(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        birthday: String,
        country: String,
        language: String,
        hasAcceptedCommunications: Boolean
    ): LocalResponseSource<UserBo> = remote {
        // Arguments go in the order: name, email, birthday, country, password twice, empty phone,
        // consent. For example firstName "X" and lastName "" give "X ", trimmed to "X"; two empty
        // names give "".
        remoteDataSource.register(
            "$firstName $lastName".trim(), email, birthday, country, password, password, "",
            hasAcceptedCommunications
        )
    }

    override fun userExists(email: String): LocalResponseSource<ExistingUserBo> =
        remote { remoteDataSource.userExists(email) }

    override fun recoverPassword(email: String): LocalResponseSource<PhoneResponseBo> =
        remote { remoteDataSource.recoverPassword(email) }

    /**
     * getAddresses maps to the data source's getAddressBook.
     */
    override fun getAddresses(): LocalResponseSource<List<AddressBo?>> =
        remote { remoteDataSource.getAddressBook() }

    override fun updateAddress(address: AddressBo): LocalResponseSource<Boolean> =
        remote { remoteDataSource.updateAddress(address) }

    /**
     * Log-out is not a plain forwarded call; LoginRepositoryImplLogOut receives this repository
     * and supplies the response.
     */
    override fun logOut(): LocalResponseSource<Boolean> = LoginRepositoryImplLogOut(this).response

    /**
     * Account removal follows the same pattern with LoginRepositoryImplRemoveAccount.
     */
    override fun removeAccount(): LocalResponseSource<Boolean> =
        LoginRepositoryImplRemoveAccount(this).response
}
