/*
 * Converts training-class identifiers between plain strings and sealed subtypes, each of which
 * stores its string in value. newInstance parses a string, and getTypeByOldTrainingsPosition turns
 * a numeric position into one of those strings. Parsing ignores case and falls back to Unknown.
 */
package es.braratra.android.project.data.model.appconfig

sealed class TrainingClassesType(val value: String)  {
    class ForYou: TrainingClassesType(FOR_YOU)
    class Yoga: TrainingClassesType(YOGA)
    class Fitness: TrainingClassesType(FITNESS)
    class Running: TrainingClassesType(RUNNING)
    class Pilates: TrainingClassesType(PILATES)
    class Unknown: TrainingClassesType(UNKNOWN)

    companion object{

        private const val TRAINING_RUNNING_POSITION = 0
        private const val TRAINING_FITNESS_POSITION = 1
        private const val TRAINING_YOGA_POSITION = 2
        private const val TRAINING_PILATES_POSITION = 3

        /**
         * Positions 0 to 3 give running, fitness, yoga and pilates; any other position, such as 4
         * or -1, gives "forYou" rather than the Unknown value.
         */
        fun getTypeByOldTrainingsPosition(position: Int) : String =
            when(position) {
                TRAINING_RUNNING_POSITION -> Running().value
                TRAINING_FITNESS_POSITION -> Fitness().value
                TRAINING_YOGA_POSITION -> Yoga().value
                TRAINING_PILATES_POSITION -> Pilates().value
                else -> ForYou().value
            }

        fun newInstance(value: String): TrainingClassesType {
            // Both sides are lowercased, so "YOGA" gives Yoga. "walking" gives Unknown, and so
            // does Unknown's own value "Unknown", because it matches no branch.
            val text = value.lowercase()
            return when {
                text == FOR_YOU.lowercase() -> ForYou()
                text == YOGA.lowercase() -> Yoga()
                text == FITNESS.lowercase() -> Fitness()
                text == RUNNING.lowercase() -> Running()
                text == PILATES.lowercase() -> Pilates()
                else -> Unknown()
            }
        }
        private const val FOR_YOU = "forYou"
        private const val YOGA = "yoga"
        private const val FITNESS = "fitness"
        private const val RUNNING = "running"
        private const val PILATES = "pilates"
        private const val UNKNOWN = "Unknown"
    }

}
