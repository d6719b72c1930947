package es.braratra.android.project.notifications.ui.fragment

import androidx.lifecycle.Observer
import es.braratra.android.project.common.widget.SnackbarUtils
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.sportclasses.ui.fragment.ForYouClassesFragment

/** A join or leave of an event card that the server refused: the error is shown over the tab. */
class NotificationStateObserver(private val fragment: ForYouClassesFragment, private val mode: Int) : Observer<Resource<EventSummaryBo>> {
	override fun onChanged(value: Resource<EventSummaryBo>) {
		if (value is Resource.Error) fragment.view?.let { SnackbarUtils.showMessage(it, value.error.debugMessage, null, null) }
	}
}
