/*
 * Immutable summary of one training; only date, sportCode, videoId and origin may be null.
 */
package app.training.db

data class TrainingDbo(
    val id: Long,
    val date: String?,
    val distance: Int,
    val duration: Long,
    val slope: Int,
    val calories: Float,
    val paceKm: Int,
    val ppm: Int,
    val statusCode: Int,
    val sportCode: String?,
    val videoId: String?,
    val origin: String?
) {
    /**
     * Prints all twelve fields in declaration order; null values appear as the text null.
     */
    override fun toString(): String {
        return "TrainingDbo(id=$id, date=$date, distance=$distance, duration=$duration, slope=$slope, calories=$calories, paceKm=$paceKm, ppm=$ppm, statusCode=$statusCode, sportCode=$sportCode, videoId=$videoId, origin=$origin)"
    }
}
