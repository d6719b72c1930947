/*
 * Renders the screen for one training type: GeneralTrainingScreen reads the training view model's
 * UI state, shows an error screen with a retry action when an error is set, and looks up the class
 * whose id matches the given type id. For the running, fitness, yoga and pilates types it reads a
 * stored scroll key from the session and hands it to GeneralTrainingContent, which keys the list
 * state with it. The content adds a start module, with Spotify connection handling, only for the
 * running type, then lists the class's modules in a lazy column.
 */
package es.braratra.android.project.sportclasses.presentation.composable

import android.content.pm.PackageManager

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager

import container.FragmentContainerListener

import es.braratra.android.project.common.composable.ErrorScreen
import es.braratra.android.project.common.composable.util.rememberSavedLazyListState
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.data.model.appconfig.TrainingClassesType
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.sportclasses.presentation.composable.module.StartRunningModule
import es.braratra.android.project.sportclasses.viewmodel.SportTrackViewModel
import es.braratra.android.project.sportclasses.viewmodel.TrainingClassesViewModel
import spotify.SpotifyServiceHolder

import map.MapModuleListener

import session.SessionDataSource

import settings.SettingsListener

import training.TrainingClassesListener

@Composable
fun GeneralTrainingScreen(
    trainingTypeId: String,
    trainingClassesViewModel: TrainingClassesViewModel,
    sportRunningViewModel: SportTrackViewModel,
    sessionDataSource: SessionDataSource,
    localizableManager: LocalizableManager?,
    fragmentManager: FragmentManager,
    trainingListener: TrainingClassesListener,
    startRunningModuleListener: SettingsListener,
    mapModuleListener: MapModuleListener,
    fragmentContainerListener: FragmentContainerListener
) {
    val uiState = trainingClassesViewModel.uiState.value
    val classes = uiState.trainingClasses

    if (uiState.error != null) {
        // Retry clears the error in the state before calling requestData, so the next composition
        // drops this screen unless the new request sets an error again.
        ErrorScreen(
            localizableManager,
            onRetryClicked = {
                trainingClassesViewModel.uiState.value = trainingClassesViewModel.uiState.value.copy(error = null)
                trainingClassesViewModel.requestData()
            }
        )
    }

    // Nothing beyond a possible error screen is drawn while the class list is null or holds no
    // class with this id; if ids repeat, the first match is used.
    classes?.firstOrNull { it.id == trainingTypeId }?.let { trainingClass ->
        val keyScrollValue: String? = when (TrainingClassesType.newInstance(trainingTypeId)) {
            is TrainingClassesType.Running -> {
                // Each of the four known types reads its own session key; any other type yields
                // null, and the content then uses an unkeyed list state.
                trainingClassesViewModel.sessionDataSource.getString("RUNNING_TRAINING_SCROLL_KEY")
            }

            is TrainingClassesType.Fitness -> {
                trainingClassesViewModel.sessionDataSource.getString("FITNESS_TRAINING_SCROLL_KEY")
            }

            is TrainingClassesType.Yoga -> {
                trainingClassesViewModel.sessionDataSource.getString("YOGA_TRAINING_SCROLL_KEY")
            }

            is TrainingClassesType.Pilates -> {
                trainingClassesViewModel.sessionDataSource.getString("PILATES_TRAINING_SCROLL_KEY")
            }

            else -> null
        }

        GeneralTrainingContent(
            trainingTypeId = trainingTypeId,
            trainingClass = trainingClass,
            sportRunningViewModel = sportRunningViewModel,
            sessionDataSource = sessionDataSource,
            localizableManager = localizableManager,
            fragmentManager = fragmentManager,
            fragmentContainerListener = fragmentContainerListener,
            scrollStateKeyValue = keyScrollValue,
            trainingListener = trainingListener,
            startRunningModuleListener = startRunningModuleListener,
            mapModuleListener = mapModuleListener
        )
    }
}

/**
 * The list keeps its place under the given scroll key; with a null key it uses a plain remembered
 * list state.
 */
@Composable
fun GeneralTrainingContent(
    trainingTypeId: String,
    trainingClass: TrainingClassBo,
    sportRunningViewModel: SportTrackViewModel,
    sessionDataSource: SessionDataSource,
    localizableManager: LocalizableManager?,
    fragmentManager: FragmentManager,
    fragmentContainerListener: FragmentContainerListener,
    scrollStateKeyValue: String?,
    trainingListener: TrainingClassesListener,
    startRunningModuleListener: SettingsListener,
    mapModuleListener: MapModuleListener
) {

    val context = LocalContext.current

    // With a key, the list state is remembered under that key, so for example the running and yoga
    // screens each keep a separate scroll position.
    val keyScrollState: LazyListState? =
        scrollStateKeyValue?.let { scrollStateKeyValue ->
            rememberSavedLazyListState(scrollStateKeyValue)
        }
    val lazyListState: LazyListState = keyScrollState ?: rememberLazyListState()

    Column {

        // Compares against the value of a new Running instance, so only the running screen shows
        // the start module and touches the Spotify connection.
        if (trainingTypeId == TrainingClassesType.Running().value) {
            val spotifyManager = sportRunningViewModel.spotifyManager
            // This runs in composition, so connect is called on every recomposition of this block
            // while the connection setting is on.
            if (sportRunningViewModel.configuration.isSpotifyConnectionEnabled()) {
                spotifyManager.connect()
            } else {
                // Drop an open remote connection when the connection is disabled
                val serviceHolder = spotifyManager.serviceHolder
                if (serviceHolder.isConnected) {
                    SpotifyServiceHolder.disconnect(serviceHolder)
                }
            }
            // The flag passed to the start module is true only when Spotify is enabled in the
            // configuration and the package lookup succeeds, meaning the app is installed.
            val sportRemoteCheck: Boolean = if (sportRunningViewModel.configuration.isSpotifyEnabled()) {
                try {
                    context.packageManager.getPackageInfo("com.spotify.music", PackageManager.GET_ACTIVITIES)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    // getPackageInfo throws this when the package is not installed, which maps to
                    // false.
                    false
                }
            } else {
                false
            }
            StartRunningModule(
                sessionDataSource,
                localizableManager,
                sportRemoteCheck,
                startRunningModuleListener
            )
        }

        LazyColumn(
            state = lazyListState,
            contentPadding = PaddingValues(24.dp)
        ) {
            // Modules are keyed by id so items keep their state when the list changes; Compose
            // rejects two modules with the same id.
            items(
                trainingClass.modules,
                key = { module -> module.id }
            ) { module ->
                TrainingList(sessionDataSource, localizableManager, fragmentManager, module, mapModuleListener, trainingListener, fragmentContainerListener)
            }
        }
    }
}
