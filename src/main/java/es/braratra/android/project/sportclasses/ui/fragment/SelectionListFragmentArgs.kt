/*
 * Reads selectionListFragment's arguments back from a Bundle under the keys TrainingClassDirection
 * writes. Nothing here writes them.
 */
package es.braratra.android.project.sportclasses.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import es.braratra.android.project.sportclasses.vo.ListContentItemVo

/** Arguments of selectionListFragment: the module's title, its selection mode, sport and items. */
data class SelectionListFragmentArgs(
    val title: String,
    val isMultipleSelection: Boolean,
    val sportId: String,
    val trainers: ListContentItemVo,
) : NavArgs {

    companion object {
        /**
         * Missing keys fall back to an empty title and sportId and to single selection. Trainers
         * that are absent or of another type become an empty ListContentItemVo.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectionListFragmentArgs = SelectionListFragmentArgs(
            bundle.getString("title").orEmpty(),
            bundle.getBoolean("isMultipleSelection"),
            bundle.getString("sportId").orEmpty(),
            bundle.getSerializable("trainers") as? ListContentItemVo ?: ListContentItemVo(emptyList()),
        )
    }
}
