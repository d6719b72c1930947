package directions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R

/** The privacy banner's document: the PDF viewer downloads [url] to [localFilePath] and shows it. */
data class BannerDirections(val url: String, val localFilePath: String) : NavDirections {
	override val actionId: Int get() = R.id.nav_graph__pdf_viewer_feature
	override val arguments: Bundle get() = bundleOf("url" to url, "localFilePath" to localFilePath)
}

/** The onboarding questionnaire; [withAd] opens it from the home's onboarding card. */
data class OnBoardingDirections(val withAd: Boolean) : NavDirections {
	override val actionId: Int get() = R.id.nav_graph__on_boarding_feature
	override val arguments: Bundle get() = bundleOf("withAd" to withAd)
}

/** A class, workout or challenge in detail, on the tab at [tabPosition]. */
data class VideoDirections(val classId: String, val trainingTypeCode: String, val tabPosition: Int) : NavDirections {
	override val actionId: Int get() = R.id.go_to_class_details
	override val arguments: Bundle
		get() = bundleOf("classId" to classId, "trainingTypeCode" to trainingTypeCode, "tabPosition" to tabPosition)
}
