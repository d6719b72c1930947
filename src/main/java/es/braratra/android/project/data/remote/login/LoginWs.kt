/*
 * Retrofit calls of the account service. Every call takes the user id as a nullable query, which
 * Retrofit leaves out when it is null, so each call can also run with no id. Bodies are sent as
 * JSON DTOs, and the answers come back as DTOs that LoginMappers turns into models.
 */
package es.braratra.android.project.data.remote.login

import es.braratra.android.project.data.remote.login.dto.AddressBookDto
import es.braratra.android.project.data.remote.login.dto.AddressDto
import es.braratra.android.project.data.remote.login.dto.ExistingUserDto
import es.braratra.android.project.data.remote.login.dto.LoginRequestDto
import es.braratra.android.project.data.remote.login.dto.LogonDto
import es.braratra.android.project.data.remote.login.dto.PhoneResponseDto
import es.braratra.android.project.data.remote.login.dto.RegisterRequestDto
import es.braratra.android.project.data.remote.login.dto.UpdateAddressResponseDto
import es.braratra.android.project.data.remote.login.dto.UserDto
import es.braratra.android.project.data.remote.userprofile.dto.ChangePasswordRequestDto
import es.braratra.android.project.data.remote.userprofile.dto.ChangePasswordResponseDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * The account web service: log-in and log-out (the server answers with a session cookie),
 * registration, password recovery and change, the address book and account removal.
 */
interface LoginWs {

    /**
     * Log-in and password recovery send the same LoginRequestDto.
     */
    @POST("user/logon")
    suspend fun login(@Query("userId") userId: Long?, @Body request: LoginRequestDto): UserDto

    @POST("user/register")
    suspend fun registerUser(@Query("userId") userId: Long?, @Body request: RegisterRequestDto): UserDto

    /**
     * Posts a LogonDto; the answer says whether the account exists and carries the RUEI data that
     * toExistingUserBo maps.
     */
    @POST("user/exists")
    suspend fun userExists(@Query("userId") userId: Long?, @Body request: LogonDto): ExistingUserDto

    @POST("user/password/recover")
    suspend fun recoverPassword(@Query("userId") userId: Long?, @Body request: LoginRequestDto): PhoneResponseDto

    /**
     * A PUT on the password path changes the password; its request and response DTOs come from the
     * userprofile package.
     */
    @PUT("user/password")
    suspend fun changePassword(
        @Query("userId") userId: Long?,
        @Body changePasswordRequestDto: ChangePasswordRequestDto
    ): ChangePasswordResponseDto

    /**
     * Logout and account removal send no body and return nothing; a non-2xx answer throws an
     * HttpException.
     */
    @POST("user/logout")
    suspend fun logout(@Query("userId") userId: Long?)

    @DELETE("user")
    suspend fun removeAccount(@Query("userId") userId: Long?)

    /**
     * The profile flag is sent as the query value true or false on both address calls.
     */
    @GET("user/address")
    suspend fun getAddressBook(@Query("userId") userId: Long?, @Query("profile") profile: Boolean): AddressBookDto

    /**
     * AddressBo.toAddressDto builds a matching body for this call.
     */
    @PUT("user/address")
    suspend fun updateAddress(
        @Query("userId") userId: Long?,
        @Query("profile") profile: Boolean,
        @Body request: AddressDto
    ): UpdateAddressResponseDto
}
