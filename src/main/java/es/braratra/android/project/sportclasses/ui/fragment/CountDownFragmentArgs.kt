package es.braratra.android.project.sportclasses.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of countDownFragment (nav_graph): the class about to play, its title and picture. */
data class CountDownFragmentArgs(
    val classTitle: String = "",
    val classImage: String = "",
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("classTitle", classTitle)
        putString("classImage", classImage)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CountDownFragmentArgs = CountDownFragmentArgs(
            bundle.getString("classTitle").orEmpty(),
            bundle.getString("classImage").orEmpty(),
        )
    }
}
