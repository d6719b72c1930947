/*
 * Converts two summary business objects into the shared AdvanceYourGoalsVo, so workouts and class
 * challenges can be handled as one type. The caller supplies the HomeType, and most other fields
 * are copied by name.
 */
@file:JvmName("AdvanceYourGoalsVoKt")

package es.braratra.android.project.data.model.home

import es.braratra.android.project.data.model.appconfig.HomeType
import es.braratra.android.project.data.model.classDetails.ClassChallengeSummaryBo
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo

/**
 * Copies every field one to one, including sportId and featured, so their nullness in the result
 * follows the WorkoutSummaryBo.
 */
fun WorkoutSummaryBo.toAdvanceYourGoalsVo(type: HomeType): AdvanceYourGoalsVo =
    AdvanceYourGoalsVo(
        type = type,
        id = id,
        sportId=sportId,
        disciplineName = disciplineName,
        title = title,
        level = level,
        intensity = intensity,
        numClasses = numClasses,
        numDays = numDays,
        trainer = trainer,
        squareImageUrl = squareImageUrl,
        landscapeImageUrl = landscapeImageUrl,
        mainLanguage = mainLanguage,
        userWatchedVideos = userWatchedVideos,
        featured = featured
    )

/**
 * Sets sportId and featured to null instead of reading them, so every challenge yields null for
 * both fields.
 */
fun ClassChallengeSummaryBo.toAdvanceYourGoalsVo(type: HomeType): AdvanceYourGoalsVo =
    AdvanceYourGoalsVo(
        type = type,
        id = id,
        sportId=null,
        disciplineName = disciplineName,
        title = title,
        level = level,
        intensity = intensity,
        numClasses = numClasses,
        numDays = numDays,
        trainer = trainer,
        squareImageUrl = squareImageUrl,
        landscapeImageUrl = landscapeImageUrl,
        mainLanguage = mainLanguage,
        userWatchedVideos = userWatchedVideos,
        featured = null
    )
