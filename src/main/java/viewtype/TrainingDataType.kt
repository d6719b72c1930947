package viewtype

/** What the training screen shows large: the elapsed time or the calories. */
sealed class TrainingDataType {
    class Time : TrainingDataType()
    class Calories : TrainingDataType()
}
