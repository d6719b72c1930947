/*
 * Converts video, workout and challenge business objects into one shared TrainingDetailVo, and a
 * TrainingDetailVo into a VideoSummaryAo. Each source fills only the fields it has and sets the
 * rest to null or fixed defaults, so workoutDays is set only from a workout and challengeDays only
 * from a challenge. List fields passed through takeUnless turn an empty list into null, so an
 * empty hashtags list becomes null while a list such as ["yoga"] is kept as is.
 */
package es.braratra.android.project.data.model.trainingdetail

import es.braratra.android.project.data.model.classDetails.ChallengeBo
import es.braratra.android.project.data.model.classDetails.VideoBo
import es.braratra.android.project.data.model.classDetails.WorkoutBo
import es.braratra.android.project.data.model.video.ao.VideoSummaryAo

/**
 * A video keeps its own duration, calories, postures, variations and playlistIds, while goals,
 * numClasses, numDays, workoutDays, challengeDays and startedAt are always null.
 */
fun VideoBo.toClassDetailsVo(): TrainingDetailVo = TrainingDetailVo(
	id = id,
	disciplineName = disciplineName,
	disciplineId = disciplineId,
	title = title,
	featured = featured,
	level = level,
	intensity = intensity,
	hashtags = hashtags.takeUnless { it.isEmpty() },
	duration = duration,
	landscapeImageUrl = landscapeImageUrl,
	trainer = trainer,
	description = description,
	videoMp4Url = videoMp4Url,
	videoHlsUrl = videoHlsUrl,
	postures = postures.takeUnless { it.isEmpty() },
	caloriesMin = caloriesMin,
	caloriesMax = caloriesMax,
	equipment = equipment,
	optionalEquipment = optionalEquipment,
	muscleGroups = muscleGroups,
	goals = null,
	variations = variations.takeUnless { it.isEmpty() },
	numClasses = null,
	numDays = null,
	workoutDays = null,
	challengeDays = null,
	startedAt = null,
	playlistIds = playlistIds,
	mainLanguage = mainLanguage,
	sportId = sportId,
	arUrl = arUrl,
	contentSlug = contentSlug,
	collectionId = collectionId,
	videoTeaserHLS = videoTeaserHLS
)

/**
 * Arguments are positional, so their order must match the VideoSummaryAo constructor. A null
 * duration becomes 0, only the trainer's name is kept, and the caller supplies contentType and
 * watchedPercentage because TrainingDetailVo does not carry them.
 */
fun TrainingDetailVo.toVideoSummaryAo(
	contentType: String,
	watchedPercentage: Int
): VideoSummaryAo = VideoSummaryAo(
	id,
	sportId,
	disciplineName,
	title,
	featured,
	level,
	intensity,
	duration ?: 0,
	trainer.name,
	landscapeImageUrl,
	contentType,
	watchedPercentage
)

/**
 * A workout is never featured, and its duration and calories are null. playlistIds is an empty
 * list rather than null, arUrl is an empty string, and its days go to workoutDays, with an empty
 * list becoming null.
 */
fun WorkoutBo.toClassDetailsVo(): TrainingDetailVo = TrainingDetailVo(
	id = id,
	sportId = sportId,
	disciplineName = disciplineName,
	disciplineId = disciplineId,
	title = title,
	featured = false,
	level = level,
	intensity = intensity,
	hashtags = null,
	duration = null,
	numClasses = numClasses,
	numDays = numDays,
	landscapeImageUrl = landscapeImageUrl,
	trainer = trainer,
	description = description,
	caloriesMin = null,
	caloriesMax = null,
	equipment = equipment,
	optionalEquipment = optionalEquipment,
	muscleGroups = muscleGroups,
	goals = goals.takeUnless { it.isEmpty() },
	variations = null,
	postures = null,
	workoutDays = days.takeUnless { it.isEmpty() },
	challengeDays = null,
	startedAt = startedAt,
	playlistIds = emptyList(),
	mainLanguage = mainLanguage,
	arUrl = "",
	contentSlug = contentSlug,
	collectionId = collectionId,
	videoTeaserHLS = videoTeaserHLS
)

/**
 * Matches the workout mapping, except numClasses is null and days go to challengeDays instead of
 * workoutDays.
 */
fun ChallengeBo.toClassDetailsVo(): TrainingDetailVo = TrainingDetailVo(
	id = id,
	sportId = sportId,
	disciplineName = disciplineName,
	disciplineId = disciplineId,
	title = title,
	featured = false,
	level = level,
	intensity = intensity,
	hashtags = null,
	duration = null,
	numClasses = null,
	numDays = numDays,
	landscapeImageUrl = landscapeImageUrl,
	trainer = trainer,
	description = description,
	caloriesMin = null,
	caloriesMax = null,
	equipment = equipment,
	optionalEquipment = optionalEquipment,
	muscleGroups = muscleGroups,
	goals = goals.takeUnless { it.isEmpty() },
	variations = null,
	postures = null,
	workoutDays = null,
	challengeDays = days.takeUnless { it.isEmpty() },
	startedAt = startedAt,
	playlistIds = emptyList(),
	mainLanguage = mainLanguage,
	arUrl = "",
	contentSlug = contentSlug,
	collectionId = collectionId,
	videoTeaserHLS = videoTeaserHLS
)
