package es.braratra.android.project.myactivity.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R

/**
 * Safe-Args directions of the history: a program or challenge ([TrainingDirections]) opens the
 * class details (nav_graph__class_details) with its id and training type code.
 */
data class TrainingDirections(val id: String, val trainingType: String) : NavDirections {
	override val actionId: Int = R.id.go_to_class_details

	override val arguments: Bundle
		get() = Bundle().apply {
			putString("classId", id)
			putString("trainingTypeCode", trainingType)
		}
}
