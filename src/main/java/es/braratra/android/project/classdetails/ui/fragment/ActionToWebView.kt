package es.braratra.android.project.classdetails.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R

/** From the class detail to the web view that opens [url] (the survey). */
data class ActionToWebView(val url: String) : NavDirections {
	override val actionId: Int get() = R.id.go_to_class_details_web_view
	override val arguments: Bundle get() = Bundle().apply { putString("url", url) }
}
