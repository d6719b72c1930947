/*
 * Binds the view model's yoga, fitness and running holders to the repository's sport-class stream
 * for each sport type, each turned into LiveData on the given scope's coroutine context.
 */
package es.braratra.android.project.sportclasses.viewmodel

import androidx.lifecycle.asLiveData
import es.braratra.android.project.data.model.appconfig.SportType
import kotlinx.coroutines.CoroutineScope

suspend fun TabletTrainingsViewModel.observeTrainings(scope: CoroutineScope) {
    yogaItems.emitSource(repository.getSportClasses(SportType.Yoga).asLiveData(scope.coroutineContext))
    fitnessItems.emitSource(repository.getSportClasses(SportType.Fitness).asLiveData(scope.coroutineContext))
    runningItems.emitSource(repository.getSportClasses(SportType.Running).asLiveData(scope.coroutineContext))
}
