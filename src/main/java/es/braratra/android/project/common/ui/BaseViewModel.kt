package es.braratra.android.project.common.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.util.lifecycle.Event
import session.SessionDataSource

/**
 * The base of the phone's view models. Its fragment (BaseFragment) carries out what it posts:
 * [navigationEvent] (a destination id, NavDirections or another target NavigationHandler knows),
 * [navigationCompleted] and [shareContent].
 */
abstract class BaseViewModel : ViewModel() {

	open val sessionDataSource: SessionDataSource
		get() = SessionHolder.session

	val navigationEvent = MutableLiveData<Event<Any>>()

	val navigationCompleted = MutableLiveData<Event<Boolean>>()

	val shareContent = MutableLiveData<Event<ShareContent>>()

	protected fun navigate(destination: Any) {
		navigationEvent.value = Event(destination)
	}

	fun navigateToLogin() = navigate(R.id.nav_graph__login_feature)

	fun navigateToOnboarding() = navigate(R.id.nav_graph__on_boarding_feature)

	fun navigateToHomeFeature() = navigate(R.id.nav_graph__home_feature)

	fun navigateToRunningStart() = navigate(R.id.nav_graph__running_feature)

	fun navigateToRunningTrack() = navigate(R.id.runningFragment)

	fun navigateToRunningSummary() = navigate(R.id.nav_graph__my_activity_feature)
}

/** Something to share through a dynamic link (see BaseFragment.sharedContentWithDynamicLink). */
data class ShareContent(val id: String?, val title: String?, val image: String?, val uriPath: String?)
