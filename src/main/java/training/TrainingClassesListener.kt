package training

import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo

/** Taps on a discipline tab's modules (GeneralTrainingScreen): show all, a link, one item. */
interface TrainingClassesListener {
	fun onItemClicked(item: TrainingClassModuleBo)
	fun onUrlClicked(url: String)
	fun onAreaSelected(id: String, area: String)
}
