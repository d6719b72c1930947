package navigation

/** The wear navigation graph's routes; exercise routes take the sport type as an argument. */
sealed class Routes(val route: String) {
    object Home : Routes("home")
    object PrepareExercise : Routes("prepareExercise?sportType={sportType}")
    object TrainingExercise : Routes("trainingExercise?sportType={sportType}")
    object RunningExercise : Routes("runningExercise?sportType={sportType}")
    object TrainingResume : Routes("trainingResume?sportType={sportType}")
    object RunningResume : Routes("runningResume?sportType={sportType}")
}

/** Arguments of the routes above, by the key that stands in braces in the route. */
sealed class NavArguments(val key: String) {
    object SportType : NavArguments("sportType")
}
