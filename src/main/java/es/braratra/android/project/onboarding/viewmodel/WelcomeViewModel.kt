package es.braratra.android.project.onboarding.viewmodel

import androidx.lifecycle.MutableLiveData
import com.inditex.oyshotwu.R
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.Event
import events.OnboardingEvent
import session.SessionDataSource

/** The welcome screen: Access goes on to the log-in, Later to the app without an account. */
class WelcomeViewModel(override val sessionDataSource: SessionDataSource) : BaseViewModel() {

    val events = MutableLiveData<Event<OnboardingEvent>>()

    fun onAccessClicked() {
        AnalyticsHelper.onWelcomeBeginTapped()
        navigate(R.id.action_welcome_to_login)
    }

    fun onLaterClicked() {
        AnalyticsHelper.onWelcomeSkipTapped()
        navigate(R.id.nav_graph__new_home_feature)
    }
}
