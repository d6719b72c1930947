package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R

/**
 * Safe-Args directions of the global action go_to_sport_classes for one training type (yoga,
 * fitness, running, pilates), read by the classes screen as TYPE_KEY.
 */
data class SportTrainingDirections(val trainingType: String) : NavDirections {
	override val actionId: Int = R.id.go_to_sport_classes

	override val arguments: Bundle
		get() = Bundle().apply { putString("TYPE_KEY", trainingType) }
}
