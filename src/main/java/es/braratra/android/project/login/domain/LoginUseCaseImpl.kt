/*
 * Logs a user in or registers them, then brings the session in line with their remote profile.
 * Both entry points pass a Resource<UserBo> to onLoginResponse, which saves the user and password,
 * loads the profile and picks one path: merge a pending onboarding profile, push a default profile
 * when the server answers 404, or re-push the fetched profile. These paths end in
 * updateUserProfile, which sends the profile over the network. Any error from login or from that
 * push clears the session. When a profile has no measurement flag, the flag comes from the device
 * locale and is also written to the session.
 */
package es.braratra.android.project.login.domain

import android.icu.util.LocaleData
import android.icu.util.ULocale
import android.os.Build
import session.SessionDataSource
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.appconfig.GenderType
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure
import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.model.error.ERROR_CODE_404
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.model.userprofile.AccountBo
import es.braratra.android.project.data.model.userprofile.NotificationsConfigBo
import es.braratra.android.project.data.model.userprofile.UserProfileBo
import es.braratra.android.project.data.repository.login.LoginRepository
import es.braratra.android.project.data.repository.userprofile.UserProfileRepository
import es.braratra.android.project.data.repository.util.Resource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LoginUseCaseImpl constructor(
    private val loginRepository: LoginRepository,
    private val userProfileRepository: UserProfileRepository,
    private val userSessionManager: SessionDataSource
) : LoginUseCase {

    /**
     * Waits for the network login; the password is passed on so it can be saved with the user.
     */
    override suspend fun login(email: String, password: String): Resource<Event<Boolean>> {
        return loginRepository
            .login(email, password)
            .loadFromNetwork()
            .await()
            .onLoginResponse(password)
    }

    override suspend fun register(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        birthday: String,
        country: String,
        language: String,
        hasAcceptedCommunications: Boolean
    ): Resource<Event<Boolean>> {
        // Unlike login, the result is taken from loadFromLocal and is not awaited.
        return loginRepository
            .register(
                email,
                password,
                firstName,
                lastName,
                birthday,
                country,
                language,
                hasAcceptedCommunications
            )
            .loadFromLocal()
            .onLoginResponse(password)
    }

    fun createDefaultUserProfile(): UserProfileBo {
        // Current local time with no zone offset, formatted with Locale.US so the digits stay
        // ASCII in any device language.
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Calendar.getInstance().time)
        // Placeholder profile, with no onboarding answers. Building it calls resolveMeasureSystem,
        // which also writes the session's measure.
        return UserProfileBo(
            AccountBo("", "", "", -1L, "", false, false, date),
            NotificationsConfigBo(false, false, false, false, false),
            emptyList(),
            GenderType.Unknown,
            0,
            0,
            "",
            resolveMeasureSystem(),
            "",
            false,
            false
        )
    }

    fun resolveMeasureSystem(): Boolean {
        // On API 33 and later, metric means the default locale uses SI. Older devices always get
        // metric.
        val isMetricSystem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LocaleData.getMeasurementSystem(ULocale.getDefault()) == LocaleData.MeasurementSystem.SI
        } else {
            true
        }
        val systemMeasure = SystemMeasure.newInstance(isMetricSystem)
        // Side effect: every call overwrites the session's measure, even when the caller only
        // needs the Boolean.
        userSessionManager.setSystemMeasure(systemMeasure)
        return isMetricSystem
    }

    suspend fun Resource<UserBo>.onLoginResponse(password: String): Resource<Event<Boolean>> {
        var asyncError: AsyncError? = null
        val user = this.data
        // A Success with null data falls to the else branch, where the cast yields null, so the
        // result is Success without anything being saved.
        if (this is Resource.Success && user != null) {
            // Save user information locally
            userSessionManager.saveUser(user, password)

            // Profile information
            val userProfileResponse = userProfileRepository.getUserProfile().loadFromLocal()
            // Any other state, such as loading, leaves asyncError null.
            when (userProfileResponse) {
                is Resource.Error -> {
                    // Only server errors are handled; any other error is ignored
                    asyncError = (userProfileResponse.error as? AsyncError.ServerError)?.let { serverError ->
                        if (serverError.code == ERROR_CODE_404) {
                            // Onboarding answers stored locally are merged into the default
                            // profile instead of asking again.
                            val updateUserProfile = userSessionManager.getPendingUserProfile()
                            // send default user profile
                            if (updateUserProfile != null) {
                                updateUserProfileByOnBoarding(createDefaultUserProfile(), updateUserProfile, true)
                            } else {
                                // With no stored answers, onboarding is flagged before the push,
                                // so the flag is set even if the push fails.
                                userSessionManager.setOnBoardingRequired(true)
                                updateUserProfile(createDefaultUserProfile(), true)
                            }
                        } else {
                            // Other server codes become the error that clears the session.
                            userProfileResponse.error
                        }
                    }
                }
                is Resource.Success -> {
                    // A Success with null data yields no error and no update.
                    asyncError = userProfileResponse.data?.let { userProfile ->
                        val updateUserProfile = userSessionManager.getPendingUserProfile()
                        if (updateUserProfile != null) {
                            updateUserProfileByOnBoarding(userProfile, updateUserProfile, false)
                        } else {
                            // Onboarding is required only when the fetched profile has an empty
                            // form.
                            userSessionManager.setOnBoardingRequired(userProfile.onBoardingForm.isEmpty())
                            applyUserProfile(userProfile, false)
                        }
                    }
                }
                else -> Unit
            }
        } else {
            asyncError = (this as? Resource.Error)?.error
        }

        return asyncError?.let {
            // Every error path clears the session, so a failed login or profile push leaves no
            // saved user or password.
            userSessionManager.clearUserSession()
            Resource.Error(it, Event(true))
        }
            ?: run {
                Resource.Success(Event(true))
            }
    }

    suspend fun applyUserProfile(userProfile: UserProfileBo, firstTimeSession: Boolean): AsyncError? {
        // Fills a missing metric flag from the locale; an existing flag is kept and copied to the
        // session below.
        val profile = if (userProfile.metricSystem == null) {
            userProfile.copy(metricSystem = resolveMeasureSystem())
        } else {
            userProfile
        }
        // Saved locally before the push; on success updateUserProfile saves it again.
        userSessionManager.saveUserProfile(profile)

        profile.metricSystem?.let { isMetric ->
            userSessionManager.setSystemMeasure(SystemMeasure.newInstance(isMetric))
        }

        return updateUserProfile(profile, firstTimeSession)
    }

    suspend fun updateUserProfile(userProfile: UserProfileBo, firstTimeSession: Boolean): AsyncError? {
        val userProfileUpdateResponse =
            userProfileRepository.updateUserProfile(userProfile).loadFromNetwork().await()

        // A response that is neither Error nor Success returns null and changes nothing in the
        // session.
        if (userProfileUpdateResponse is Resource.Error) {
            return userProfileUpdateResponse.error


        } else if (userProfileUpdateResponse is Resource.Success) {
            // The first-time flag and profile are stored only after the server accepts the update.
            userSessionManager.setFirstTimeSession(firstTimeSession)
            userSessionManager.saveUserProfile(userProfile)
        }
        return null
    }

    /**
     * Keeps the remote profile but replaces the form, gender, height and weight with the pending
     * values.
     */
    suspend fun updateUserProfileByOnBoarding(remoteUserProfile: UserProfileBo, updateUserProfile: UserProfileBo, firstTimeSession: Boolean): AsyncError? {
        val asyncError = applyUserProfile(
            remoteUserProfile.copy(
                onBoardingForm = updateUserProfile.onBoardingForm,
                gender = updateUserProfile.gender,
                height = updateUserProfile.height,
                weight = updateUserProfile.weight
            ),
            firstTimeSession
        )
        // If update is complete
        if (asyncError == null) {
            // The pending profile is cleared only after a successful push; on error it is left in
            // place.
            userSessionManager.setPendingUserProfile(null)
            userSessionManager.setOnBoardingRequired(false)
        }
        return asyncError
    }

}
