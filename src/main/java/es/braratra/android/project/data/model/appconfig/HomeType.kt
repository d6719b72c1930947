/*
 * Turns a home section's type and optional subtype strings into a HomeType subclass instance.
 * Matching lowercases both the input and the constants with the root locale, so case never
 * matters. Only the slug type consults the subtype, choosing among three content variants, and
 * every other type ignores it. Anything unrecognised, including null, becomes Unknown.
 */
package es.braratra.android.project.data.model.appconfig

import java.util.Locale

/**
 * type holds the raw string each subclass was built with, so the three content variants carry
 * their subtype value, not the slug.
 */
sealed class HomeType(val type: String) {
    class AdvanceYourGoals: HomeType("PROGRESS_IN_YOUR_OBJECTIVES")
    class Ar: HomeType("AR")
    /**
     * Reached only through the slug branch, never by passing "cms" as the type.
     */
    class Cms: HomeType("cms")
    class CmsCollections : HomeType("collectionCms")
    class CommercialCollection : HomeType("commercialCollection")
    class Event : HomeType("EVENT")
    class LastClass : HomeType("LAST_CLASS")
    class TypeClassChallenge : HomeType("CLASS_CHALLENGE")
    class TypeWorkout : HomeType("WORKOUT")
    class Unknown : HomeType("UNKNOWN")
    class Video : HomeType("VIDEO")

    companion object {
        // Home types
        private const val ADVANCE_YOUR_GOALS = "PROGRESS_IN_YOUR_OBJECTIVES"
        private const val AR = "AR"
        private const val EVENT = "EVENT"
        private const val LAST_CLASS = "LAST_CLASS"
        private const val TYPE_CLASS_CHALLENGE = "CLASS_CHALLENGE"
        private const val TYPE_WORKOUT = "WORKOUT"
        private const val UNKNOWN = "UNKNOWN"
        private const val VIDEO = "VIDEO"
        // Home Collection types
        private const val CMS = "cms"
        private const val CMS_COLLECTIONS = "collectionCms"
        /**
         * Used only as a dispatch key, and no subclass carries this value.
         */
        private const val CMS_SLUG = "slugCMS"
        private const val COMMERCIAL_COLLECTION = "commercialCollection"

        /**
         * For example, ("SLUGCMS", "CollectionCms") reaches the inner when and yields
         * CmsCollections, whereas ("slugcms", null) yields Unknown. A null type skips every
         * branch, since null never equals a lowercased constant.
         */
        fun newInstance(type: String?, subtype: String?): HomeType = when (type?.lowercase(Locale.ROOT)) {
            ADVANCE_YOUR_GOALS.lowercase(Locale.ROOT) -> {
                AdvanceYourGoals()
            }
            AR.lowercase(Locale.ROOT) -> {
                Ar()
            }
            CMS_SLUG.lowercase(Locale.ROOT) -> {
                when (subtype?.lowercase(Locale.ROOT)) {
                    CMS.lowercase(Locale.ROOT) -> {
                        Cms()
                    }
                    CMS_COLLECTIONS.lowercase(Locale.ROOT) -> {
                        CmsCollections()
                    }
                    COMMERCIAL_COLLECTION.lowercase(Locale.ROOT) -> {
                        CommercialCollection()
                    }
                    else -> {
                        Unknown()
                    }
                }
            }
            EVENT.lowercase(Locale.ROOT) -> {
                Event()
            }
            LAST_CLASS.lowercase(Locale.ROOT) -> {
                LastClass()
            }
            TYPE_CLASS_CHALLENGE.lowercase(Locale.ROOT) -> {
                TypeClassChallenge()
            }
            TYPE_WORKOUT.lowercase(Locale.ROOT) -> {
                TypeWorkout()
            }
            VIDEO.lowercase(Locale.ROOT) -> {
                Video()
            }
            else -> {
                Unknown()
            }
        }
    }
}
