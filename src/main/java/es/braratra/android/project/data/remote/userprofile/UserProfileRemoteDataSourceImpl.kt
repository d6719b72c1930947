/*
 * Sends profile and feedback requests through api, and password changes through loginService. Each
 * method reads the user id and language from SessionHolder at call time. Every call catches
 * failures and rethrows them as a KoreException built by ErrorMapper, except coroutine
 * cancellation, which passes through unchanged. Profile reads and saves map the response through
 * profileMapper, and the public methods write that result back into the session.
 */
package es.braratra.android.project.data.remote.userprofile

import session.SessionHolder
import es.braratra.android.project.data.model.error.KoreException
import es.braratra.android.project.data.model.userprofile.UserProfileBo
import es.braratra.android.project.data.remote.login.LoginWs
import es.braratra.android.project.data.remote.userprofile.dto.ChangePasswordRequestDto
import es.braratra.android.project.data.remote.userprofile.dto.ChangePasswordResponseDto
import es.braratra.android.project.data.remote.userprofile.dto.FeedbackDto
import java.util.concurrent.CancellationException
import es.braratra.android.project.data.remote.error.ErrorMapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class UserProfileRemoteDataSourceImpl(
    private val api:UserProfileApi,
    private val loginService: LoginWs,
    private val profileMapper: ProfileMapper
):UserProfileRemoteDataSource {

    override suspend fun sendFeedback(feedback: String) {
        try {
            val userId = SessionHolder.session.getUserId()
            // The language id is converted to a string because the request takes it as text.
            val lang = SessionHolder.session.getLanguageId().toString()

            val feedbackDto = FeedbackDto(
                comment = feedback
            )

            api.sendFeedback(
                userId = userId,
                lang = lang,
                feedbackDto = feedbackDto
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown as is so the coroutine can stop. Without this, the
            // Throwable catch below would wrap it as a KoreException and the cancellation would be
            // lost.
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    override suspend fun getUserProfile(): UserProfileBo {

        return try {
            val userId = SessionHolder.session.getUserId()
            val lang = SessionHolder.session.getLanguageId().toString()

            // The session is updated only after the call and the mapping both succeed. A failed
            // request leaves the stored profile untouched.
            api.getUserProfile(
                userId = userId,
                lang = lang
            ).toBo(profileMapper).also { userProfile ->
                SessionHolder.session.setUserProfile(
                    userProfile = userProfile
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    override suspend fun changePassword(
        oldPassword: String,
        newPassword: String,
        confirmPassword: String
    ): Boolean {

        // The response DTO is discarded. Any failure arrives as a KoreException from
        // changeUserPasswordWs, so this method either returns true or throws, never returning
        // false.
        changeUserPasswordWs(
            oldPwd = oldPassword,
            newPwd = newPassword,
            confirmPassword = confirmPassword
        )
        return true
    }

    override suspend fun saveUserProfile(userProfile: UserProfileBo): UserProfileBo {
        // The session stores the profile returned by the server, not the argument that was passed
        // in.
        return saveUserProfileWs(userProfile).also {
            SessionHolder.session.setUserProfile(userProfile = it)
        }
    }

    override suspend fun saveUserDataImage(imagePath:String) {
        try {
            val userId = SessionHolder.session.getUserId()
            val lang = SessionHolder.session.getLanguageId().toString()
            val contentType = "text/plain".toMediaType()
            // The path string itself becomes a text/plain request body; no file is read here.
            val imageDataPart = imagePath.toRequestBody(contentType)

            api.saveUserDataImage(
                userId = userId,
                lang = lang,
                  image = imageDataPart
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    /**
     * This returns the raw response DTO. There is no local check that newPwd equals
     * confirmPassword; all three values go to the request as given.
     */
    suspend fun changeUserPasswordWs(oldPwd: String, newPwd: String, confirmPassword: String): ChangePasswordResponseDto {

        return try {
            val userId = SessionHolder.session.getUserId()
            // Unlike the profile calls, this request carries no language, only the user id.
            loginService.changePassword(
                userId = userId,
                changePasswordRequestDto = ChangePasswordRequestDto(oldPassword = oldPwd, newPassword = newPwd, newPasswordConfirm = confirmPassword)
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    /**
     * This does not touch the session; callers that need the session refreshed go through
     * saveUserProfile.
     */
    suspend fun saveUserProfileWs(userProfile: UserProfileBo): UserProfileBo {

        return try {
            val userId = SessionHolder.session.getUserId()
            val lang = SessionHolder.session.getLanguageId().toString()

            api.saveUserProfile(
                userId = userId,
                lang = lang,
                userProfileDto = userProfile.toDto()
            ).toBo(profileMapper)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }
}
