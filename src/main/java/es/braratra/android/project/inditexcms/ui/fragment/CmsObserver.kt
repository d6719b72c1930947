package es.braratra.android.project.inditexcms.ui.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import es.braratra.android.project.common.util.lifecycle.Event

/** Opens the external links of a CMS page ([fragment]'s view model hands them over once). */
class CmsObserver(private val fragment: TWUCMSFragment) : Observer<Event<String>> {

    override fun onChanged(value: Event<String>) {
        val url = value.getContentIfNotHandled() ?: return
        val context = fragment.context ?: return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
