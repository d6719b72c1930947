/*
 * Builds the watch app's screen graph with Compose Navigation and picks the first screen from the
 * incoming sport type. The sport type comes in as a parameter and becomes the default route
 * argument of the prepare and exercise destinations. Each screen reads that argument back through
 * SportActivityTypes.fromCode. The usual flow is home, then prepare, then running or training,
 * then a resume screen. Most forward moves pop the current entry, so back skips screens that are
 * finished. All destinations share navController, model and the captured context. The exercise
 * screens bind ExerciseService and store the bind result on model.serviceBound.
 */
package es.braratra.android.project.wearable.ui.component

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.wearable.service.ExerciseService
import es.braratra.android.project.wearable.viewModel.MainViewModel
import es.braratra.android.project.wearfeature.home.presentation.composable.HomeScreen
import es.braratra.android.project.wearfeature.runningexercise.presentation.composable.PrepareExerciseScreen
import es.braratra.android.project.wearfeature.runningexercise.presentation.composable.RunningScreen
import es.braratra.android.project.wearfeature.runningresume.presentation.composable.RunningResumeScreen
import es.braratra.android.project.wearfeature.trainingexercise.presentation.composable.TrainingScreen
import es.braratra.android.project.wearfeature.trainingresume.presentation.composable.TrainingResumeScreen
import navigation.NavArguments
import navigation.Routes

/**
 * The model default is resolved through viewModel with the factory from getViewModelFactory. That
 * factory is also passed down unchanged to every screen. The callbacks below close over model and
 * navController, so each screen works on the same instances.
 */
@Composable
fun NavigationHost(
    getViewModelFactory: () -> ViewModelProvider.Factory,
    onStartAnimation: () -> Unit,
    onFinishAnimation: () -> Unit,
    sportType: SportActivityTypes,
    shouldNavigateToCountDown: Boolean,
    localizableManager: LocalizableManager,
    onMakeVibration: () -> Unit,
    messageClient: MessageClient,
    dataClient: DataClient,
    navController: NavHostController,
    model: MainViewModel = viewModel(factory = getViewModelFactory())
) {
    // Pushes a route. When the flag is true, it first pops back to the given entry's destination
    // and removes that entry too, so the new screen takes its place. For example, with [home,
    // running], stopping with resume and the flag true gives [home, runningResume].
    val navigateTo: (String, Boolean, NavBackStackEntry) -> Unit = { route, shouldPopUpToInclusive, backStackEntry ->
        navController.navigate(route) {
            // With the flag false, the calling entry stays underneath, so back returns to it. Home
            // uses this when it opens the prepare screen.
            if (shouldPopUpToInclusive) {
                popUpTo(backStackEntry.destination.id) {
                    inclusive = true
                }
            }
        }
    }
    // navController.popBackStack returns false when nothing was popped, for example when the
    // current entry is the start destination with nothing below it.
    val popBackStack: (NavBackStackEntry) -> Unit = { backStackEntry ->
        // Nothing left to pop: fall back to the home screen
        if (!navController.popBackStack()) {
            navigateTo("home", true, backStackEntry)
        }
    }

    // Captured once from the composition. The exercise callbacks use it later to bind
    // ExerciseService and to stop the exercise.
    val context = LocalContext.current
    // Unknown always starts at home. Otherwise shouldNavigateToCountDown picks between the prepare
    // route and the exercise route for that sport. A null route from the model also falls back to
    // home, so a known sport with no route still starts at home.
    val startDestination = if (sportType !is SportActivityTypes.Unknown) {
        if (shouldNavigateToCountDown)
            model.getPrepareExerciseRoute(sportType) ?: Routes.Home.route
        else
            model.getExerciseRoute(sportType) ?: Routes.Home.route
    } else {
        Routes.Home.route
    }
    // This also fires when the model returned no route, not only for Unknown. It sits in the
    // composable body, so it runs again on each recomposition while the start destination stays
    // home.
    if (startDestination == Routes.Home.route) {
        // Starting at home: reset the stored exercise state
        val appPreferences = model.sessionDataSource
        appPreferences.setActive(false)
        appPreferences.setTrainingPaused(false)
    }
    NavHost(
        navController = navController,
        startDestination = startDestination
    ) {
        // Choosing an option pushes that sport's prepare route without popping, so back from
        // prepare returns to home.
        composable(Routes.Home.route) { backStackEntry ->
            HomeScreen(
                getViewModelFactory = getViewModelFactory,
                localizableManager = localizableManager,
                onOptionClicked = { homeOptions ->
                    navigateTo(
                        model.getPrepareExerciseRoute(homeOptions.type) ?: "",
                        false,
                        backStackEntry
                    )
                }
            )
        }
        // When the countdown finishes, the prepare entry is replaced by the sport's exercise
        // route, so back from the exercise never replays the countdown. If the model returns no
        // route, navigation does not move.
        composable(
            route = Routes.PrepareExercise.route,
            arguments = listOf(
                navArgument(NavArguments.SportType.key) {
                    type = NavType.StringType
                    // This default is taken from the sportType parameter when the graph is built.
                    // A prepare route with no sport query therefore still opens for the launch
                    // sport.
                    defaultValue = sportType.value
                },
            ),
        ) { backStackEntry ->
            PrepareExerciseScreen(
                getViewModelFactory = getViewModelFactory,
                sportType = SportActivityTypes.fromCode(
                    backStackEntry.arguments?.getString(
                        NavArguments.SportType.key
                    ) ?: ""
                ),
                onStartAnimation = { onStartAnimation() },
                onFinishAnimation = { sportType ->
                    onFinishAnimation()
                    val route = model.getExerciseRoute(sportType)
                    if (route != null)
                        navigateTo(route, true, backStackEntry)
                },
            )
        }
        // The unnamed lambdas are matched to TrainingScreen's parameters by position, so their
        // order must follow its signature. In order they handle: back, the permission result,
        // pause or resume, service binding, restart, stopping with an optional resume screen. The
        // permission result starts the training with only the body sensors grant. A missing map
        // entry counts as denied.
        composable(
            route = Routes.TrainingExercise.route,
            arguments = listOf(
                navArgument(NavArguments.SportType.key) {
                    type = NavType.StringType
                    // Same launch-time default as the prepare route, so the training screen can
                    // open directly as the start destination without a query.
                    defaultValue = sportType.value
                },
            ),
        ) { backStackEntry ->
            TrainingScreen(
                getViewModelFactory = getViewModelFactory,
                { popBackStack(backStackEntry) },
                { permissions, sportType ->
                    model.startNewTraining(
                        sportType,
                        permissions["android.permission.BODY_SENSORS"] == true
                    )
                },
                { isPaused, sportType ->
                    model.resetExerciseService(sportType, isPaused)
                },
                {
                    // bindService reports whether the bind request was accepted. BIND_AUTO_CREATE
                    // creates ExerciseService if it is not already running.
                    model.serviceBound = context.bindService(
                        Intent(context, ExerciseService::class.java),
                        model.serviceConnection,
                        Context.BIND_AUTO_CREATE
                    )
                },
                { sportType ->
                    navigateTo(
                        model.getPrepareExerciseRoute(
                            SportActivityTypes.fromCode(sportType)
                        ) ?: "",
                        true,
                        backStackEntry
                    )
                },
                onMakeVibration = onMakeVibration,
                { sportType, showResume ->
                    model.stopExercise(context)
                    // The exercise is stopped in both cases. Without showResume the screen stays
                    // where it is, and only navigation is skipped.
                    if (showResume) {
                        // The placeholder is filled only when NavArguments.SportType.key is
                        // "sportType". Otherwise the literal "{sportType}" stays in the route. The
                        // training entry is popped, so back from the resume screen skips the
                        // finished exercise.
                        navigateTo(
                            "trainingResume?sportType={sportType}".replace(
                                "{${NavArguments.SportType.key}}",
                                sportType.value
                            ),
                            true,
                            backStackEntry
                        )
                    }
                },
                localizableManager = localizableManager,
                sportType = SportActivityTypes.fromCode(
                    backStackEntry.arguments?.getString(
                        NavArguments.SportType.key
                    ) ?: ""
                ),
                dataClient = dataClient,
                messageClient = messageClient
            )
        }
        // Mirrors the training destination, but startNewRunning also receives the fine location
        // grant. The flags are passed location first, then body sensors.
        composable(
            route = Routes.RunningExercise.route,
            arguments = listOf(
                navArgument(NavArguments.SportType.key) {
                    type = NavType.StringType
                    defaultValue = sportType.value
                },
            ),
        ) { backStackEntry ->
            RunningScreen(
                getViewModelFactory = getViewModelFactory,
                { popBackStack(backStackEntry) },
                { permissions, sportType ->
                    val bodySensorsGranted = permissions["android.permission.BODY_SENSORS"] == true
                    // A key absent from the permission map compares as null, so that permission is
                    // treated as not granted.
                    val locationGranted = permissions["android.permission.ACCESS_FINE_LOCATION"] == true
                    model.startNewRunning(sportType, locationGranted, bodySensorsGranted)
                },
                { isPaused, sportType ->
                    model.resetExerciseService(sportType, isPaused)
                },
                {
                    // Same binding as in training. The latest bind result overwrites
                    // model.serviceBound.
                    model.serviceBound = context.bindService(
                        Intent(context, ExerciseService::class.java),
                        model.serviceConnection,
                        Context.BIND_AUTO_CREATE
                    )
                },
                { sportType ->
                    navigateTo(
                        model.getPrepareExerciseRoute(
                            SportActivityTypes.fromCode(sportType)
                        ) ?: "",
                        true,
                        backStackEntry
                    )
                },
                onMakeVibration = onMakeVibration,
                { sportType, showResume ->
                    model.stopExercise(context)
                    // Builds runningResume with the sport's code as its query value. The resume
                    // screen then reads it back through fromCode, for example sportType=X gives
                    // fromCode("X").
                    if (showResume) {
                        // The placeholder is filled only when NavArguments.SportType.key is
                        // "sportType". The running entry is popped so back skips the finished
                        // exercise.
                        navigateTo(
                            "runningResume?sportType={sportType}".replace(
                                "{${NavArguments.SportType.key}}",
                                sportType.value
                            ),
                            true,
                            backStackEntry
                        )
                    }
                },
                sportType = SportActivityTypes.fromCode(
                    backStackEntry.arguments?.getString(
                        NavArguments.SportType.key
                    ) ?: ""
                ),
                localizableManager = localizableManager,
                messageClient = messageClient,
                dataClient = dataClient
            )
        }
        // Unlike the exercise routes, the sport argument here has no default. The sport comes only
        // from the route built by the running stop callback. Starting a new training replaces this
        // resume entry with the prepare route, so back from there skips the old summary.
        composable(
            route = Routes.RunningResume.route,
            arguments = listOf(
                navArgument(NavArguments.SportType.key) {
                    // Declared as a plain string with no default. When the argument is absent,
                    // getString yields null and fromCode receives an empty string.
                    type = NavType.StringType
                },
            ),
        ) { backStackEntry ->
            RunningResumeScreen(
                getViewModelFactory = getViewModelFactory,
                { popBackStack(backStackEntry) },
                localizableManager = localizableManager,
                sportType = SportActivityTypes.fromCode(
                    backStackEntry.arguments?.getString(
                        NavArguments.SportType.key
                    ) ?: ""
                ),
                onCreateNewTraining = { sportType ->
                    navigateTo(
                        model.getPrepareExerciseRoute(
                            SportActivityTypes.fromCode(sportType)
                        ) ?: "",
                        true,
                        backStackEntry
                    )
                },
                messageClient = messageClient
            )
        }
        // Same as the running resume destination, fed by the training stop callback. Here too a
        // new training replaces this entry with the sport's prepare route.
        composable(
            route = Routes.TrainingResume.route,
            arguments = listOf(
                navArgument(NavArguments.SportType.key) {
                    // No default value. The sport must come from the trainingResume route,
                    // otherwise fromCode is given an empty string.
                    type = NavType.StringType
                },
            ),
        ) { backStackEntry ->
            TrainingResumeScreen(
                getViewModelFactory = getViewModelFactory,
                { popBackStack(backStackEntry) },
                localizableManager = localizableManager,
                sportType = SportActivityTypes.fromCode(
                    backStackEntry.arguments?.getString(
                        NavArguments.SportType.key
                    ) ?: ""
                ),
                onCreateNewTraining = { sportType ->
                    navigateTo(
                        model.getPrepareExerciseRoute(
                            SportActivityTypes.fromCode(sportType)
                        ) ?: "",
                        true,
                        backStackEntry
                    )
                },
                messageClient = messageClient
            )
        }
    }
}
