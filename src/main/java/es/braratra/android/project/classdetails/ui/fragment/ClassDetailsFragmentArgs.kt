/*
 * Carries the class id and training type code into the class detail screen through a Bundle, and
 * rebuilds them from one, turning a missing key into an empty string.
 */
package es.braratra.android.project.classdetails.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of classDetailsFragment (nav_graph__class_details): the class and its training type code. */
data class ClassDetailsFragmentArgs(val classId: String, val trainingTypeCode: String = "") : NavArgs {

	/**
	 * These keys must match the ones fromBundle reads; renaming only one side makes the value
	 * arrive empty.
	 */
	fun toBundle(): Bundle = Bundle().apply {
		putString("classId", classId)
		putString("trainingTypeCode", trainingTypeCode)
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): ClassDetailsFragmentArgs =
			ClassDetailsFragmentArgs(bundle.getString("classId").orEmpty(), bundle.getString("trainingTypeCode").orEmpty())
	}
}
