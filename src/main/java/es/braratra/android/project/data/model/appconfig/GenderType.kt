/*
 * Parses a gender code into one of three singleton objects and supplies step-length constants
 * keyed on gender.
 */
package es.braratra.android.project.data.model.appconfig

import java.util.Locale

sealed class GenderType(val code: String) {

    /**
     * Declared as a member extension, so it can be called only within a GenderType receiver scope;
     * Unknown shares the male multiplier.
     */
    fun GenderType.getStepDistanceMultiplier(): Double = when (this) {
        is Female -> FEMALE_STEP_DISTANCE_MULTIPLIER
        is Male, is Unknown -> MALE_STEP_DISTANCE_MULTIPLIER
    }

    data object Male : GenderType(GENDER_MALE)
    data object Female : GenderType(GENDER_FEMALE)
    data object Unknown : GenderType("")

    companion object {
        private const val GENDER_MALE: String = "M"
        private const val GENDER_FEMALE: String = "F"
        private const val MALE_STEP_DISTANCE_MULTIPLIER = 0.415
        private const val FEMALE_STEP_DISTANCE_MULTIPLIER = 0.413
        private const val FEMALE_AVERAGE_STEP_DISTANCE_IN_CM = 70

        /**
         * Returns the female average of 70 cm whatever the gender.
         */
        val averageStepDistance: Int
            get() = FEMALE_AVERAGE_STEP_DISTANCE_IN_CM

        /**
         * Null, empty or unmatched input gives Unknown, while "m" and "F" both match because both
         * sides are lowercased.
         */
        fun newInstance(gender: String?): GenderType = when (gender?.lowercase(Locale.ROOT)) {
            GENDER_MALE.lowercase(Locale.ROOT) -> Male
            GENDER_FEMALE.lowercase(Locale.ROOT) -> Female
            else -> Unknown
        }
    }
}
