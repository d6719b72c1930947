/*
 * Holds a fuller challenge summary than ChallengeSummaryBo, adding discipline name and id, trainer
 * picture, main language and the user's watched-video count.
 */
package es.braratra.android.project.data.model.classDetails

import java.util.Calendar

/**
 * Only mainLanguage is nullable. userWatchedVideos is a plain Int with no bound against
 * numClasses. The generated equality includes the Calendar field, so two summaries with the same
 * text date but different Calendar values compare unequal.
 */
data class ClassChallengeSummaryBo(val id: String,
                                   val disciplineName: String,
                                   val disciplineId: String,
                                   val title: String,
                                   val level: String,
                                   val intensity: String,
                                   val numClasses: Int,
                                   val numDays: Int,
                                   val trainer: String,
                                   val trainerPictureUrl: String,
                                   val landscapeImageUrl: String,
                                   val squareImageUrl: String,
                                   val mainLanguage: String?,
                                   val userWatchedVideos: Int,
                                   val userEndDate: String,
                                   val userEndDateCalendar: Calendar)
