package es.braratra.android.project.sportclasses.ui.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R
import es.braratra.android.project.sportclasses.vo.ListContentItemVo

/** A module's "show all": the list of its items (selectionListFragment), one or several to pick. */
data class TrainingClassDirection(
    val title: String,
    val isMultipleSelection: Boolean,
    val sportId: String,
    val trainers: ListContentItemVo,
) : NavDirections {
    override val actionId: Int = R.id.selectionListFragment
    override val arguments: Bundle
        get() = bundleOf("title" to title, "isMultipleSelection" to isMultipleSelection, "sportId" to sportId, "trainers" to trainers)
}

/** The classes of a sport, shown under [sportName] (nav_graph__sport_classes__detail). */
data class ClassListDirection(val sportId: String, val sportName: String) : NavDirections {
    override val actionId: Int = R.id.nav_graph__sport_classes__detail
    override val arguments: Bundle
        get() = bundleOf("sportId" to sportId, "sportName" to sportName)
}

/** A class, program, how-to or challenge in detail (nav_graph__class_details). */
data class ClassDetailsDirection(val classId: String, val trainingTypeCode: String) : NavDirections {
    override val actionId: Int = R.id.go_to_class_details
    override val arguments: Bundle
        get() = bundleOf("classId" to classId, "trainingTypeCode" to trainingTypeCode)
}
