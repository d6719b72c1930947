package es.braratra.android.project.home.ui.viewmodel

import android.net.Uri
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.ui.BaseViewModel

/** The home's and the product list's analytics events. */
class AnalyticsViewModel : BaseViewModel() {

	/** A product was shared through its shop link. */
	fun onShareProduct(productId: String, productLink: String) =
		AnalyticsHelper.onSelectExclusiveProduct(Uri.parse(productLink).host.orEmpty(), productId, productLink)

	fun onExclusiveProductsScreenShowed() = AnalyticsHelper.onExclusiveProductsScreenShowed()
}
