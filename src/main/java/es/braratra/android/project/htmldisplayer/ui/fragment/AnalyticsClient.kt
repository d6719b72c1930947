package es.braratra.android.project.htmldisplayer.ui.fragment

import android.view.View
import androidx.navigation.fragment.findNavController

/** The close button of the HTML screen: leaves it for the previous screen. */
class AnalyticsClient(private val fragment: HtmlDisplayerFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.findNavController().navigateUp()
    }
}
