package es.braratra.android.project.myactivity.ui.fragment

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.Observer
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.history.EventBo
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.repository.util.Resource

/** The event of the detail screen: shown once loaded, or its error as a message. */
class StateObserver(private val fragment: HistoryEventDetailsFragment) : Observer<Event<Resource<EventBo?>>> {
	override fun onChanged(value: Event<Resource<EventBo?>>) {
		when (val resource = value.getContentIfNotHandled()) {
			is Resource.Success -> resource.data?.let { fragment.showEvent(it) }
			is Resource.Error -> fragment.showSnackbarMessage(resource.error.debugMessage)
			else -> Unit
		}
	}
}

/** A message the view model posts ([kind] 0: shown as a snackbar). */
class AnalyticsObserver(private val fragment: HistoryEventDetailsFragment, private val kind: Int) : Observer<String> {
	override fun onChanged(value: String) {
		if (kind == 0 && value.isNotEmpty()) fragment.showSnackbarMessage(value)
	}
}

/** The answer to attending or leaving the event: the button follows it, an error shows as a message. */
class AttendObserver(private val fragment: HistoryEventDetailsFragment, private val kind: Int) : Observer<Resource<EventSummaryBo>> {
	override fun onChanged(value: Resource<EventSummaryBo>) {
		when (value) {
			is Resource.Success -> fragment.onAttendChanged(value.data.attended)
			is Resource.Error -> if (kind == 1) fragment.showSnackbarMessage(value.error.debugMessage)
			else -> Unit
		}
	}
}

/** The back icon: back to the previous screen. */
class BackClickListener(private val fragment: HistoryEventDetailsFragment, private val kind: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		fragment.listener?.getNavController()?.popBackStack()
	}
}

/** The link on "legal bases": opens the raffle's terms document. */
class LegalBasesSpan(private val fragment: HistoryEventDetailsFragment, private val termsUrl: String?) : ClickableSpan() {
	override fun onClick(widget: View) {
		if (!termsUrl.isNullOrEmpty()) {
			fragment.listener?.getNavController()?.navigateSafe(
				com.inditex.oyshotwu.R.id.nav_graph__pdf_viewer_feature, android.os.Bundle().apply {
					putString("url", termsUrl)
					putString("localFilePath", "")
				}
			)
		}
	}

	override fun updateDrawState(paint: TextPaint) {
		super.updateDrawState(paint)
		paint.isUnderlineText = true
	}
}
