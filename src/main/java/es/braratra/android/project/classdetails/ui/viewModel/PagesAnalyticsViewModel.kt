package es.braratra.android.project.classdetails.ui.viewModel

import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.ui.BaseViewModel

/** The analytics of a content page (PagesFragment): an item chosen on it. */
class PagesAnalyticsViewModel : BaseViewModel() {

	fun trackSelectedId(id: String) = AnalyticsHelper.onPageContentSelected(id, "page")
}
