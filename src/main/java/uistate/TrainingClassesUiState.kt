package uistate

import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo

/** What the training classes screen (GeneralTrainingScreen) draws: the class list and a load error. */
data class TrainingClassesUiState(
	val trainingClasses: List<TrainingClassBo>?,
	val error: AsyncError?
)
