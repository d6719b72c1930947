/*
 * Chooses how a configured section is shown from three strings, and type is checked first.
 * "slugCMS" then picks by subtype, while "card" and "masterData" pick by visualizationMode.
 * "trainingCollection" and "url" map directly and ignore the other two strings. Any other type
 * returns null, whereas a known type whose mode or subtype is unmatched returns Unknown. A caller
 * can therefore tell an unrecognised type apart from an unrecognised detail.
 */
package es.braratra.android.project.data.model.appconfig

sealed class VisualizationMode(val value: String) {
    class VideoPortrait: VisualizationMode(VIDEO_PORTRAIT)
    class VideoSquare: VisualizationMode(VIDEO_SQUARE)
    class Workout: VisualizationMode(WORKOUT)
    class ClassChallenge: VisualizationMode(CLASS_CHALLENGE)
    class Event: VisualizationMode(EVENT)
    /**
     * The string behind this mode is "icon", not the class name.
     */
    class TrainerCarousel: VisualizationMode(TRAINER_CAROUSEL)
    class TitleList: VisualizationMode(TITLE_LIST)
    class CircleList: VisualizationMode(CIRCLE_LIST)
    /**
     * Inside VisualizationMode, the plain name List refers to this class, not to the Kotlin
     * collection type.
     */
    class List: VisualizationMode(LIST)
    class CMS: VisualizationMode(CMS)
    class CmsCollection: VisualizationMode(CMS_COLLECTION)
    class CommercialCollection: VisualizationMode(COMMERCIAL_COLLECTION)
    class TrainingCollection: VisualizationMode(TRAINING_COLLECTION)
    class Url: VisualizationMode(URL)
    class TrainingMap: VisualizationMode(TRAINING_MAP)
    class Unknown: VisualizationMode(UNKNOWN)

    companion object{
        fun newInstance(visualizationMode: String, type: String, subtype: String): VisualizationMode?{
            // Every comparison lowercases both sides. Type "Card" with mode "VIDEOSQUARE" gives
            // VideoSquare. Type "card" with mode "list" gives Unknown, because list is accepted
            // only under masterData.
            return when(type.lowercase()){
                CMS_TYPE.lowercase() -> {
                    when (subtype.lowercase()) {
                        CMS.lowercase() -> CMS()
                        CMS_COLLECTION.lowercase() -> CmsCollection()
                        COMMERCIAL_COLLECTION.lowercase() -> CommercialCollection()
                        else -> Unknown()
                    }
                }
                CARD_TYPE.lowercase() -> {
                    when (visualizationMode.lowercase()) {
                        VIDEO_PORTRAIT.lowercase() -> VideoPortrait()
                        VIDEO_SQUARE.lowercase() -> VideoSquare()
                        WORKOUT.lowercase() -> Workout()
                        CLASS_CHALLENGE.lowercase() -> ClassChallenge()
                        EVENT.lowercase() -> Event()
                        TRAINING_MAP.lowercase() -> TrainingMap()
                        else -> Unknown()
                    }
                }
                // visualizationMode and subtype are not read for this type.
                TRAINING_COLLECTION.lowercase() -> TrainingCollection()
                MASTER_TYPE.lowercase() -> {
                    when(visualizationMode.lowercase()) {
                        TRAINER_CAROUSEL.lowercase() -> TrainerCarousel()
                        TITLE_LIST.lowercase() -> TitleList()
                        CIRCLE_LIST.lowercase() -> CircleList()
                        LIST.lowercase() -> List()
                        else -> Unknown()
                    }
                }
                // A type of "url" is matched against the same constant that Url stores as its
                // value.
                URL.lowercase() -> Url()
                else -> null
            }
        }

        private const val VIDEO_PORTRAIT = "videoPortrait"
        private const val VIDEO_SQUARE = "videoSquare"
        private const val WORKOUT = "workout"
        private const val CLASS_CHALLENGE = "classChallenge"
        private const val EVENT = "event"
        private const val TRAINER_CAROUSEL = "icon"
        private const val TITLE_LIST = "titleList"
        private const val CIRCLE_LIST = "circleList"
        private const val LIST = "list"
        private const val CMS = "cms"
        private const val CMS_COLLECTION = "collectionCms"
        private const val COMMERCIAL_COLLECTION = "commercialCollection"
        private const val CMS_TYPE = "slugCMS"
        private const val CARD_TYPE = "card"
        private const val TRAINING_COLLECTION = "trainingCollection"
        private const val MASTER_TYPE = "masterData"
        private const val URL = "url"
        private const val UNKNOWN = "unknown"
        /**
         * "map" is only recognised as a visualizationMode under the card type.
         */
        private const val TRAINING_MAP = "map"
    }
}
