package es.braratra.android.project.flashTrainings.ui.player.view

import android.os.Bundle
import androidx.navigation.NavArgs

/** The flash player's arguments: the video to open on (none: the feed's chosen one) and the feed filter it came from. */
data class GymTrainPlayerFragmentArgs(val videoId: String? = null, val currentFilter: String = "") : NavArgs {

	fun toBundle(): Bundle = Bundle().apply {
		putString("videoId", videoId)
		putString("currentFilter", currentFilter)
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): GymTrainPlayerFragmentArgs =
			GymTrainPlayerFragmentArgs(bundle.getString("videoId"), bundle.getString("currentFilter").orEmpty())
	}
}
