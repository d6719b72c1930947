package mapper

import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.classDetails.ClassChallengeSummaryBo
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo

/** A class challenge as a workout card (its training type says it is a challenge). */
fun ClassChallengeSummaryBo.toWorkoutSummaryBo() = WorkoutSummaryBo(
	id, "", disciplineName, disciplineId, false, title, level, intensity, numClasses, numDays, trainer, trainerPictureUrl,
	squareImageUrl, landscapeImageUrl, mainLanguage, userWatchedVideos, TrainingType.Challenge, null, null, userEndDate,
	userEndDateCalendar,
)
