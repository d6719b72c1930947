package es.braratra.android.project.sportclasses.ui.fragment

import androidx.lifecycle.Observer
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.data.repository.util.Resource
import model.SportClassSummary
import model.toSportClassSummary

/*
 * The lists of the catalogue's tabs (a discipline's and the search's): each shows its items once
 * they are loaded, as rows of the tab's training type; an error shows the empty state.
 */

private fun <T> Resource<List<T>?>.rows(row: (T) -> SportClassSummary): ArrayList<SportClassSummary>? =
	if (this is Resource.Loading) null else data.orEmpty().mapTo(ArrayList(), row)

/** The classes or how-tos of a discipline's tab. */
class ItemsObserver(private val fragment: SportClassesFragment) : Observer<Resource<List<VideoSummaryBo>?>> {
	override fun onChanged(value: Resource<List<VideoSummaryBo>?>) {
		val rows = value.rows { it.toSportClassSummary(fragment.getTrainingType()) } ?: return
		fragment.showTrainings(rows)
	}
}

/** The programs or challenges of a discipline's tab. */
class WorkoutItemsObserver(private val fragment: SportClassesFragment) : Observer<Resource<List<WorkoutSummaryBo>?>> {
	override fun onChanged(value: Resource<List<WorkoutSummaryBo>?>) {
		val rows = value.rows { it.toSportClassSummary(fragment.getTrainingType()) } ?: return
		fragment.showTrainings(rows)
	}
}

/** The classes or how-tos a search found. */
class VideoSummaryObserver(private val fragment: SearchedSportsFragment) : Observer<Resource<List<VideoSummaryBo>?>> {
	override fun onChanged(value: Resource<List<VideoSummaryBo>?>) {
		val rows = value.rows { it.toSportClassSummary(fragment.getTrainingType()) } ?: return
		fragment.updateResults(rows)
	}
}

/** The programs or challenges a search found. */
class WorkoutSummaryObserver(private val fragment: SearchedSportsFragment) : Observer<Resource<List<WorkoutSummaryBo>?>> {
	override fun onChanged(value: Resource<List<WorkoutSummaryBo>?>) {
		val rows = value.rows { it.toSportClassSummary(fragment.getTrainingType()) } ?: return
		fragment.updateResults(rows)
	}
}
