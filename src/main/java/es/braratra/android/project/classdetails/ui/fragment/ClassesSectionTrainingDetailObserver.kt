package es.braratra.android.project.classdetails.ui.fragment

import androidx.lifecycle.Observer
import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo

/** The detail loaded (or its playlists changed): the classes tab shows the progress and the days again. */
class ClassesSectionTrainingDetailObserver(private val fragment: ClassesSectionFragment) : Observer<TrainingDetailVo> {
    override fun onChanged(value: TrainingDetailVo) {
        if (fragment.view == null) return
        fragment.renderTrainings(value)
        fragment.renderWorkoutDays(value)
    }
}
