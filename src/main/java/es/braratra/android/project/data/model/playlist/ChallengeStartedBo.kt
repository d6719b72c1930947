/*
 * Immutable holder for a started challenge's details: every property is a read-only val, and
 * mainLanguage is the only one that may be null.
 */
package es.braratra.android.project.data.model.playlist

data class ChallengeStartedBo(val id: String, val sportId: String,
                              val title: String, val level: String,
                              val intensity: String, val numClasses: Int,
                              val numDays: Int, val trainer: String,
                              val landscapeImageUrl: String, val squareImageUrl: String,
                              val mainLanguage: String?)
