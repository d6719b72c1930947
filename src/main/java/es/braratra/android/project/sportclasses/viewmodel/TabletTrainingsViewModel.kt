package es.braratra.android.project.sportclasses.viewmodel

import androidx.lifecycle.viewModelScope
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.data.model.sportclasses.SportClassBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.sportclasses.domain.GetSportClassesUseCase
import kotlinx.coroutines.launch

/** The tablet hub: the classes of yoga, fitness and running, each shown in its module. */
class TabletTrainingsViewModel(
	val repository: GetSportClassesUseCase,
	dispatchers: CoroutineDispatchers,
) : BaseViewModel() {

	val yogaItems = CoroutineLiveData<Resource<SportClassBo>>(dispatchers)
	val fitnessItems = CoroutineLiveData<Resource<SportClassBo>>(dispatchers)
	val runningItems = CoroutineLiveData<Resource<SportClassBo>>(dispatchers)

	/** Loads the three sports' classes afresh (a new view, or a class's playlists changed). */
	fun clearList() {
		viewModelScope.launch { observeTrainings(this) }
	}
}
