/*
 * Builds the navigation actions of trainingClassesFragment. The private constructor leaves only
 * the companion usable.
 */
package es.braratra.android.project.sportclasses.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R

/** Safe-Args directions of trainingClassesFragment. */
class TrainingClassesFragmentDirections private constructor() {
    /**
     * The search action carries no arguments.
     */
    companion object {
        /** The catalogue search (nav_graph__sport_classes__search). */
        fun actionGlobalSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_global_search)
    }
}
