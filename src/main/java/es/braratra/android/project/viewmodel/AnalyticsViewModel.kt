package es.braratra.android.project.viewmodel

import androidx.lifecycle.ViewModel

/** Scope of the host's analytics calls for opened links, pushes and app starts. */
class AnalyticsViewModel : ViewModel() {

    companion object {
        /** The link to report: null for an empty or absent one ("null" when the uri was null). */
        @JvmStatic
        fun getLinkParams(link: String): String? = link.takeUnless { it.isEmpty() || it == "null" }
    }
}
