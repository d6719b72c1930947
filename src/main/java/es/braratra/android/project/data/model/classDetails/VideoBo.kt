/*
 * Immutable data class bundling one video's metadata, media URLs and ranges, nesting a TrainerBo
 * and lists of IconItemBo and PostureBo, plus the companion string constant NO_ID.
 */
package es.braratra.android.project.data.model.classDetails

/**
 * Only mainLanguage may be null, so every other field needs a value, such as an empty string or
 * list; the generated equals compares the nested trainer and lists too.
 */
data class VideoBo(val id: String, val category: String, val sportId: String, val disciplineName: String, val disciplineId: String,
                        val title: String, val featured: Boolean, val level: String, val intensity: String, val hashtags: List<String>,
                        val duration: Int, val trainer: TrainerBo, val description: String,
                        val videoMp4Url: String, val videoHlsUrl:String, val caloriesMin: Int, val caloriesMax: Int,
                        val equipment: List<IconItemBo>, val optionalEquipment: List<IconItemBo>, val muscleGroups: List<IconItemBo>,
                        val variations: String, val postures: List<PostureBo>,  val squareImageUrl: String, val landscapeImageUrl: String,
                        val playlistIds: List<String>, val mainLanguage: String?, val arUrl: String,
                        val contentSlug: String, val collectionId: String, val videoTeaserHLS: String) {
    companion object {
        /**
         * A compile-time constant, read as VideoBo.NO_ID without an instance.
         */
        const val NO_ID = "-1"
    }
}
