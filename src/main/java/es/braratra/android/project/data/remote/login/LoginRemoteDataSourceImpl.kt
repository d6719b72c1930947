/*
 * Carries out account operations against a remote login service: registration, login, logout,
 * account removal, user lookup, password recovery and address-book reads and updates. Each public
 * method reads the current user id from the session, builds a request DTO, calls LoginWs and
 * converts the response into a business object. All calls that reach LoginWs go through the same
 * error pattern: coroutine cancellation is rethrown unchanged, and any other Throwable is wrapped
 * in a KoreException built by ErrorMapper. Register and logout also clear the session or cookie
 * state around the remote call.
 */
package es.braratra.android.project.data.remote.login

import session.SessionHolder
import session.SessionDataSource
import es.braratra.android.project.data.model.error.KoreException
import es.braratra.android.project.data.model.login.AddressBo
import es.braratra.android.project.data.model.login.ExistingUserBo
import es.braratra.android.project.data.model.login.PhoneBo
import es.braratra.android.project.data.model.login.PhoneResponseBo
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.remote.login.dto.AddressBookDto
import es.braratra.android.project.data.remote.login.dto.AddressDto
import es.braratra.android.project.data.remote.login.dto.LoginRequestDto
import es.braratra.android.project.data.remote.login.dto.LogonDto
import es.braratra.android.project.data.remote.login.dto.PhoneDto
import es.braratra.android.project.data.remote.login.dto.RegisterRequestDto
import es.braratra.android.project.data.remote.login.dto.UpdateAddressResponseDto
import es.braratra.android.project.data.remote.di.ClearableCookieStore
import java.net.CookieStore
import java.util.concurrent.CancellationException
import es.braratra.android.project.data.remote.error.ErrorMapper

/**
 * The cookie store is shared with the HTTP layer, so clearing it here affects later requests.
 */
internal class LoginRemoteDataSourceImpl(
    private val loginWs: LoginWs,
    private val cookieStore: CookieStore,
    private val sessionDataSource: SessionDataSource,
) : LoginRemoteDataSource {

    override suspend fun register(
        firstName: String,
        email: String,
        birthdate: String,
        city: String,
        password: String,
        confirmationPassword: String,
        phone: String,
        newsletter: Boolean,
    ): UserBo {
        // The user id is read before the session is cleared, so the registration request still
        // carries the id held by the previous session.
        val userId = SessionHolder.session.userId()

        // A store id with no resolvable store yields a null country code, while a missing store id
        // sends an empty string.
        val country = if (SessionHolder.session.storeId() != null) {
            SessionHolder.session.store()?.countryCode
        } else {
            ""
        }
        val address = AddressDto(
            countryCode = country, city = city, birthdate = birthdate,
            firstName = firstName, phones = listOf(PhoneDto(subscriberNumber = phone))
        )
        // Email confirmation reuses the same email, and privacy acceptance is always sent as true.
        // The newsletter flag is sent as the text "true" or "false".
        val request = RegisterRequestDto(
            email = email, emailConfirm = email, password = password,
            passwordConfirm = confirmationPassword, primaryAddress = address,
            privacyPolicyAccepted = true, newsletter = newsletter.toString()
        )

        // Session and cookies are wiped before the request so that registration is not sent with
        // state left over from an earlier login.
        SessionHolder.session.clearSession()
        cookieStore.removeAll()
        return registerUserWs(userId, request)
    }

    override suspend fun login(username: String, password: String): UserBo {
        // Any non-cancellation failure, including one thrown by toUserBo, is wrapped in a
        // KoreException.
        return try {
            val userId = SessionHolder.session.userId()
            val request = LoginRequestDto(email = username, password = password, rememberMe = 1)
            loginWs.login(userId, request).toUserBo()
        } catch (e: CancellationException) {
            // Rethrowing cancellation keeps coroutine cancellation propagating instead of turning
            // it into a KoreException.
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    override suspend fun removeAccount() {
        try {
            // Takes the user id from the injected SessionDataSource, whereas most other methods
            // read SessionHolder.
            val userId = sessionDataSource.userId()
            loginWs.removeAccount(userId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    override suspend fun userExists(email: String): ExistingUserBo {
        return try {
            val userId = sessionDataSource.userId()
            val request = LogonDto(logon = email)
            loginWs.userExists(userId, request).toExistingUserBo()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    override suspend fun getAddressBook(): List<AddressBo?> {
        val userId = SessionHolder.session.userId()
        // A null address list becomes an empty list, and null entries are dropped. For example,
        // [dto, null] yields one AddressBo, so the result never holds null even though its type
        // allows it.
        return getUserAddressBookWs(userId).addresses
            ?.mapNotNull { dto ->
                dto?.let {
                    // Each missing text field defaults to an empty string, and each missing flag
                    // defaults to false. Null phone entries are skipped, and a null phone list
                    // becomes empty.
                    AddressBo(
                        stateCode = it.stateCode ?: "",
                        countryName = it.countryName ?: "",
                        addressName = it.addressName ?: "",
                        stateName = it.stateName ?: "",
                        zipCode = it.zipCode ?: "",
                        addressLines = it.addressLines.orEmpty(),
                        invoice = it.invoice ?: "",
                        countryCode = it.countryCode ?: "",
                        dropType = it.dropType ?: "",
                        replaceBilling = it.replaceBilling ?: false,
                        latitude = it.latitude ?: "",
                        city = it.city ?: "",
                        phones = it.phones?.mapNotNull { phoneDto ->
                            phoneDto?.let { phoneItem ->
                                PhoneBo(phoneItem.countryCode ?: "", phoneItem.subscriberNumber ?: "")
                            }
                        }.orEmpty(),
                        preferred = it.preferred ?: false,
                        id = it.id ?: "",
                        gender = it.gender ?: "",
                        addressType = it.addressType ?: "",
                        longitude = it.longitude ?: "",
                        birthdate = it.birthdate ?: "",
                        primaryAddress = it.primaryAddress ?: false,
                        firstName = it.firstName ?: "",
                        email = it.email ?: "",
                        municipality = it.municipality ?: "",
                        colony = it.colony ?: "",
                        lastName = it.lastName ?: "",
                        isCompany = it.isCompany ?: false,
                    )
                }
            }.orEmpty()
    }

    override suspend fun recoverPassword(email: String): PhoneResponseBo {
        return try {
            val userId = SessionHolder.session.userId()
            val request = LoginRequestDto(email = email)
            // A response without a subscriber number produces an empty number rather than a
            // failure.
            val subscriberNumber = loginWs.recoverPassword(userId, request).let {
                it.subscriberNumber ?: ""
            }
            PhoneResponseBo(subscriberNumber = subscriberNumber)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    /**
     * Returns true whenever the remote update does not throw. The response body is discarded, and
     * failures surface only as the KoreException thrown by updateAddressWs.
     */
    override suspend fun updateAddress(bo: AddressBo): Boolean {
        val userId = SessionHolder.session.userId()
        updateAddressWs(userId, bo)
        return true
    }

    override suspend fun logout() {
        try {
            val userId = SessionHolder.session.userId()
            loginWs.logout(userId)
            (cookieStore as? ClearableCookieStore)?.removeAll()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    /**
     * Requests the address book with profile set to true and applies the shared error wrapping.
     */
    private suspend fun getUserAddressBookWs(userId: Long?): AddressBookDto {
        return try {
            loginWs.getAddressBook(userId = userId, profile = true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    /**
     * Wraps errors from both the network call and the toUserBo conversion.
     */
    private suspend fun registerUserWs(
        userId: Long?,
        request: RegisterRequestDto
    ): UserBo {
        return try {
            loginWs.registerUser(userId, request).toUserBo()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    /**
     * Converts the business object with toAddressDto inside the try block, so a conversion error
     * is also wrapped in a KoreException.
     */
    private suspend fun updateAddressWs(
        userId: Long?,
        bo: AddressBo
    ): UpdateAddressResponseDto {
        return try {
            loginWs.updateAddress(
                userId = userId,
                profile = true,
                request = bo.toAddressDto()
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }
}
