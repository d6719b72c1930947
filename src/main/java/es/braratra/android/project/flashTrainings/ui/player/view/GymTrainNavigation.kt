package es.braratra.android.project.flashTrainings.ui.player.view

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.common.ui.NavigationHandler

/** The flash trainings' own links: the favourite videos, the full video list, the store drawer. */
const val ASTORE_FAVORITES = "exampleapp://flash/favorites"
const val ASTORE_GYM_TRAIN_LIST = "exampleapp://flash/list"
const val ASTORE_STORE_DRAWER = "exampleapp://store/drawer"

/** From the feed to the player, opened on [videoId] under [currentFilter]. */
class GymTrainNavDirections(private val videoId: String, private val currentFilter: String?) : NavDirections {
	override val actionId: Int = R.id.go_to_gym_train_player
	override val arguments: Bundle
		get() = Bundle().apply {
			putString("videoId", videoId)
			putString("currentFilter", currentFilter)
		}
}

/** Opens an in-app link when the navigation graph has a destination for it. */
fun Fragment.navigateToDeepLink(uri: Uri) = NavigationHandler.navigate(this, uri)

fun updateVisibility(toShow: List<View?> = emptyList(), toHide: List<View?> = emptyList()) {
	toShow.forEach { it?.visibility = View.VISIBLE }
	toHide.forEach { it?.visibility = View.GONE }
}

/** Hands a not yet handled result to the callback of its state. */
fun <T> observeAfterData(
	event: Event<Resource<T>>?,
	onSuccess: (T) -> Unit,
	onLoading: () -> Unit,
	onError: (String?) -> Unit
) {
	when (val resource = event?.getContentIfNotHandled() ?: return) {
		is Resource.Success -> resource.data?.let(onSuccess)
		is Resource.Loading -> onLoading()
		is Resource.Error -> onError(resource.error?.toString())
	}
}
