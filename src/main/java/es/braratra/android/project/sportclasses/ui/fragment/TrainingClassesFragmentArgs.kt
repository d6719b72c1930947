/*
 * Carries trainingClassesFragment's tab index through a Bundle, both ways, under the key
 * currentItem.
 */
package es.braratra.android.project.sportclasses.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of trainingClassesFragment (nav_graph__training_classes__feature): the tab to open. */
data class TrainingClassesFragmentArgs(
    val currentItem: Int = 0
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putInt("currentItem", currentItem) }

    companion object {
        /**
         * An absent key reads back as 0, the constructor's own default.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrainingClassesFragmentArgs =
            TrainingClassesFragmentArgs(bundle.getInt("currentItem", 0))
    }
}
