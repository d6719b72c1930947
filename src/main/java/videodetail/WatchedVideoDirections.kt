package videodetail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R

/** Safe-Args directions of a watched class in the history: its class details, with the day it was watched. */
data class WatchedVideoDirections(val id: String, val trainingType: String, val watchedDate: String) : NavDirections {
	override val actionId: Int = R.id.go_to_class_details

	override val arguments: Bundle
		get() = Bundle().apply {
			putString("classId", id)
			putString("trainingTypeCode", trainingType)
			putString("watchedDate", watchedDate)
		}
}
