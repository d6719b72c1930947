package es.braratra.android.project.myactivity.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/** Safe-Args arguments of the event detail (historyEventDetailsFragment): the event's id. */
data class HistoryEventDetailsFragmentArgs(val eventId: String) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): HistoryEventDetailsFragmentArgs =
			HistoryEventDetailsFragmentArgs(requireNotNull(bundle.getString("eventId")) { "Argument \"eventId\" is missing" })
	}
}
