/*
 * After a registration succeeds, logs the registration event, reads the current profile and user
 * from the global session, derives the values to report, and sets them as user properties on
 * AnalyticsHelper. All property updates run in order on the caller's thread. Only the client id
 * refresh is launched afterwards on the IO dispatcher.
 */
package es.braratra.android.project.login.viewmodel

import androidx.lifecycle.viewModelScope
import session.SessionHolder
import session.SessionDataSource
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.AnalyticsUtils
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegisterAnalyticsViewModel(
    override val sessionDataSource: SessionDataSource
) : BaseViewModel() {

    fun onSuccessfullyRegister() {
        AnalyticsHelper.onSuccessfullyRegister()

        // Session data is read from the globally registered data source
        val userProfile = SessionHolder.session.getUserProfile()
        val user = SessionHolder.session.getUser()

        val calendar = Calendar.getInstance()
        // dateOfBirth is read as epoch milliseconds so that getAge can take it from a Calendar.
        calendar.timeInMillis = userProfile.account.dateOfBirth

        val age = AnalyticsUtils.getAge(calendar)
        // User type, status and newness are always reported as true here.
        val userType = true
        val userStatus = true
        val gender = userProfile.gender
        val height = userProfile.height
        val weight = userProfile.weight
        // With no user, the safe call gives null, and toString turns that into the text "null".
        val userId = user?.userId.toString()
        // A missing email is still formatted and hashed, using empty text in its place.
        val userEmail = AnalyticsUtils.formatEmail(user?.email ?: "")
        val userEmailSha256 = AnalyticsUtils.sha256(user?.email ?: "")
        val isUserNew = true

        AnalyticsHelper.updateUserLogged()
        AnalyticsHelper.updateUserType(userType)
        AnalyticsHelper.updateUserStatus(userStatus)
        AnalyticsHelper.updateBiometricData(gender, height, weight)
        AnalyticsHelper.updateUserId(userId)
        AnalyticsHelper.updateAge(age)
        AnalyticsHelper.updateEmail(userEmail)
        AnalyticsHelper.updateEmailSha256(userEmailSha256)
        AnalyticsHelper.updateIsUserNew(isUserNew)

        // The refresh is launched in viewModelScope, so it is cancelled if the ViewModel is
        // cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            AnalyticsHelper.updateClientId()
        }
    }
}
