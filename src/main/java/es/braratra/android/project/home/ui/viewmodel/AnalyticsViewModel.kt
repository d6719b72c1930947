package es.braratra.android.project.home.ui.viewmodel

import android.net.Uri
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.ui.BaseViewModel

/** The home's and the product list's analytics events. */
class AnalyticsViewModel : BaseViewModel() {

	/** A product was shared through its shop link. */
	fun onShareProduct(productSku: String, productUrl: String) =
		AnalyticsHelper.onSelectExclusiveProduct(Uri.parse(productUrl).host.orEmpty(), productSku, productUrl)

	fun onExclusiveProductsScreenShowed() = AnalyticsHelper.onExclusiveProductsScreenShowed()

	fun onExclusiveProductsListBottomReached() = AnalyticsHelper.onExclusiveProductsListBottomReached()
}
