package es.braratra.android.project.sportclasses.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R

/**
 * From the countdown to the class player (nav_graph's action_count_down_to_class_player: the
 * classPlayer activity destination, the countdown popped), with the class's title and picture.
 */
data class ClassPlayerDirection(
    val classTitle: String,
    val classImage: String,
) : NavDirections {

    override val actionId: Int = R.id.action_count_down_to_class_player

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("classTitle", classTitle)
            putString("classImage", classImage)
        }
}
