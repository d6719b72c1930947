package app.settings

import app.inject.DependencyProvider
import es.braratra.android.project.wearfeature.runningexercise.presentation.viewmodel.PrepareExerciseViewModel
import javax.inject.Provider
import session.SessionDataSource

/** Builds the countdown screen's view model, which reads the countdown settings of the session. */
class SettingsProvider(
    private val sessionProvider: Provider<SessionDataSource>,
) : DependencyProvider<PrepareExerciseViewModel> {
    override fun get() = PrepareExerciseViewModel(sessionProvider.get())
}
