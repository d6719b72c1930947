package es.braratra.android.project.inditexcms.ui.fragment

import androidx.lifecycle.Observer
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.common.ui.NavigationHandler

/** Carries out the navigations [fragment]'s view model asks for, once each. */
class ConfigurationMapper(private val fragment: TWUCMSFragment) : Observer<Event<Any>> {

    override fun onChanged(value: Event<Any>) {
        value.getContentIfNotHandled()?.let { NavigationHandler.navigate(fragment, it) }
    }
}
