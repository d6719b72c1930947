package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R

/**
 * Safe-Args directions of the global action go_to_my_activity: opens my activity at the given
 * section (0 history, 1 my videos).
 */
data class MyActivityDirections(val sectionPosition: Int) : NavDirections {
	override val actionId: Int = R.id.go_to_my_activity

	override val arguments: Bundle
		get() = Bundle().apply { putInt("sectionPosition", sectionPosition) }
}
