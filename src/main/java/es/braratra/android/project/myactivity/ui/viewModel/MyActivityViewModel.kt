package es.braratra.android.project.myactivity.ui.viewModel

import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.data.model.userprofile.UserProfileBo
import session.SessionDataSource

/** My Activity's host screen: the signed-in user's picture for its title bar. */
class MyActivityViewModel(override val sessionDataSource: SessionDataSource) : BaseViewModel() {

	/** The picture of the stored profile; empty without one. */
	fun getUserImageUrl(): String =
		sessionDataSource.read("KEY_USER_PROFILE", UserProfileBo::class.java)?.imageUrl.orEmpty()
}
