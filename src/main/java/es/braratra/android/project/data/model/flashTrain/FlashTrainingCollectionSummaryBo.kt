/*
 * Summarizes one collection by its id, its name and the ids of its videos, with a count and a
 * selection flag.
 */
package es.braratra.android.project.data.model.flashTrain

/**
 * Omitted arguments default to 0 for quantity and false for selected; quantity is not derived from
 * videoIds.
 */
data class FlashTrainingCollectionSummaryBo(val collectionId: String,
                                            val name: String,
                                            val videoIds: List<String>,
                                            val quantity: Int = 0,
                                            val selected: Boolean = false)
