package es.braratra.android.project.login.viewmodel

import androidx.lifecycle.viewModelScope

import session.SessionHolder
import session.SessionDataSource
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.AnalyticsUtils
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.model.userprofile.UserProfileBo

import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Reports login and user details to analytics, using data from the current session.
 */
class LoginAnalyticsViewModel @Inject constructor(
    override val sessionDataSource: SessionDataSource
) : BaseViewModel() {

    fun getScreenName() {
        AnalyticsHelper.onLoginScreenShowed()
    }

    /**
     * Updates all the analytics variables with the current logged user info
     */
    fun onLoginSuccess() {
        AnalyticsHelper.onLoginSuccess("email")
        // Reads from the injected session source, before any user variable is updated.
        val forDirective = sessionDataSource
        // get user and userProfile ( Bos )
        val userProfile: UserProfileBo = forDirective.getUserProfile()
        val user = sessionDataSource
        // May be null. In that case the id below becomes the text "null" and both email values are
        // computed from an empty string.
        val userFromSession: UserBo? = user.getUser()
        val calendar: Calendar = Calendar.getInstance()
        // dateOfBirth is epoch milliseconds; the age is derived from this calendar.
        calendar.setTimeInMillis(userProfile.account.dateOfBirth)
        // to update all the analytics variables is needed there are a logged user
        AnalyticsHelper.updateUserLogged()
        // update if there is a logged user
        AnalyticsHelper.updateUserType(true)
        // update if there is a logged user
        AnalyticsHelper.updateUserStatus(true)
        // update user biometric data
        AnalyticsHelper.updateBiometricData(userProfile.gender, userProfile.height, userProfile.weight)
        // update the user id with the id of the session user
        AnalyticsHelper.updateUserId(userFromSession?.userId.toString())
        // update user age
        AnalyticsHelper.updateAge(AnalyticsUtils.getAge(calendar))
        // update the user email
        AnalyticsHelper.updateEmail(AnalyticsUtils.formatEmail(userFromSession?.email ?: ""))
        // update the user email hash
        AnalyticsHelper.updateEmailSha256(AnalyticsUtils.sha256(userFromSession?.email ?: ""))
        // update user is new
        AnalyticsHelper.updateIsUserNew(false)
        // Fired only after every user variable above is set.
        AnalyticsHelper.onLoginOk("im/onboarding/login", "login", "email")
        // Runs asynchronously and is cancelled if the view model is cleared, so it may finish
        // after this method returns.
        viewModelScope.launch(Dispatchers.IO) {
            AnalyticsHelper.updateClientId()
        }
    }

}
