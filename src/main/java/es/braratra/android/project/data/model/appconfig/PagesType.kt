/*
 * Turns a page code string into one of eight subclasses, with Unknown covering both "unknown" and
 * any unmatched code. Each result holds the canonical constant in code, not the raw input. Each
 * call returns a fresh instance of a plain class, so identify results by their type.
 */
package es.braratra.android.project.data.model.appconfig

import java.util.Locale

sealed class PagesType(val code: String) {

    class Workout : PagesType(WORKOUT_TYPE)
    class Video : PagesType(VIDEO_TYPE)
    class Challenge : PagesType(CHALLENGE_TYPE)
    class Event : PagesType(EVENT_TYPE)
    class Page : PagesType(PAGE_TYPE)
    class GymTrain : PagesType(GYM_TRAIN_TYPE)
    class SlugCMS : PagesType(CMS_TYPE)
    class Unknown : PagesType(UNKNOWN_TYPE)

    companion object {
        private const val WORKOUT_TYPE = "workout"
        private const val VIDEO_TYPE = "video"
        private const val CHALLENGE_TYPE = "challenge"
        private const val EVENT_TYPE = "event"
        private const val PAGE_TYPE = "page"
        private const val GYM_TRAIN_TYPE = "gymTraining"
        private const val CMS_TYPE = "slugCMS"
        private const val UNKNOWN_TYPE = "unknown"

        /**
         * Both sides are lower-cased with Locale.ROOT before comparing, so the camel-case
         * constants match any casing. For example, "GYMTRAINING" gives GymTrain with code
         * "gymTraining", and "SlugCms" gives SlugCMS. Branches are tried from top to bottom, and
         * the first match wins.
         */
        fun newInstance(code: String): PagesType {
            return when {
                code.lowercase(Locale.ROOT) == WORKOUT_TYPE.lowercase(Locale.ROOT) -> Workout()
                code.lowercase(Locale.ROOT) == VIDEO_TYPE.lowercase(Locale.ROOT) -> Video()
                code.lowercase(Locale.ROOT) == CHALLENGE_TYPE.lowercase(Locale.ROOT) -> Challenge()
                code.lowercase(Locale.ROOT) == EVENT_TYPE.lowercase(Locale.ROOT) -> Event()
                code.lowercase(Locale.ROOT) == PAGE_TYPE.lowercase(Locale.ROOT) -> Page()
                code.lowercase(Locale.ROOT) == GYM_TRAIN_TYPE.lowercase(Locale.ROOT) -> GymTrain()
                code.lowercase(Locale.ROOT) == CMS_TYPE.lowercase(Locale.ROOT) -> SlugCMS()
                else -> Unknown()
            }
        }
    }

}
