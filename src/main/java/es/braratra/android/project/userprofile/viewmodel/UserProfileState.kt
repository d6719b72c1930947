package es.braratra.android.project.userprofile.viewmodel

import android.content.Context
import android.widget.Toast
import es.braratra.android.project.data.model.userprofile.UserProfileBo
import es.braratra.android.project.data.repository.util.Resource

/** The user's profile as the health connection screen shows it: loading, loaded, or failed with its reason. */
sealed class UserProfileState {
	data object Loading : UserProfileState()
	data class Loaded(val profile: UserProfileBo) : UserProfileState()
	data class Failed(val message: String) : UserProfileState()

	/** A failed load tells its reason; loading and a loaded profile leave the screen as it is. */
	fun handleUIState(context: Context) {
		if (this is Failed) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
	}

	companion object {
		fun of(resource: Resource<UserProfileBo>): UserProfileState = when (resource) {
			is Resource.Success -> resource.data?.let { Loaded(it) } ?: Loading
			is Resource.Error -> Failed(resource.error.debugMessage)
			else -> Loading
		}
	}
}
