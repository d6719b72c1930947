package es.braratra.android.project.sportclasses.ui.fragment

import androidx.navigation.NavDirections

/** Safe-Args directions of selectionListFragment. */
class SelectionListFragmentDirections private constructor() {
    companion object {
        /** The classes of the sport for what was picked, titled [pageName]. */
        fun classDetail(sportId: String, pageName: String): NavDirections = ClassListDirection(sportId, pageName)
    }
}
