/*
 * Drives a training-history detail screen. It loads one running item by the id found in the
 * screen's extras and offers two deletions, one for class items and one for runs. Each call
 * launches on the IO dispatcher. Loading and run deletion forward the use case's stream into a
 * CoroutineLiveData, while class-item deletion posts Loading and then the result itself.
 */
package es.braratra.android.project.myactivity.ui.viewModel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.commonfeatures.usecases.DeleteClassItemUseCase
import es.braratra.android.project.commonfeatures.usecases.DeleteRunningUseCase
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.myactivity.domain.usecases.GetHistoryRunningItemUseCase
import session.SessionDataSource
import kotlinx.coroutines.launch

class HistoryTrainingDetailsViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val getHistoryRunningItemUseCase: GetHistoryRunningItemUseCase,
    private val deleteClassItemUseCase: DeleteClassItemUseCase,
    private val deleteRunningUseCase: DeleteRunningUseCase,
    override val sessionDataSource: SessionDataSource
) : BaseViewModel() {

    val runningItemLiveData = CoroutineLiveData<Event<Resource<SportTrackBo>>>(dispatchers)
    /**
     * Set only by removeHistoryTrainingItem, first Loading and then the deletion result.
     */
    val removeResultLiveData = MutableLiveData<Resource<Boolean>>()
    val deleteRunningLiveData = CoroutineLiveData<Resource<Boolean>>(dispatchers)

    fun removeHistoryTrainingItem(id: String) {
        viewModelScope.launch(dispatchers.io){
            removeResultLiveData.postValue(Resource.Loading(null))
            val result = deleteClassItemUseCase.invoke(id)
            removeResultLiveData.postValue(result)
            // The session is told of the removal only on success, and only after the result has
            // been posted to observers.
            if (result is Resource.Success) sessionDataSource.setHistoryItemRemoved(id)
        }
    }

    fun removeTraining(id: String) {
        viewModelScope.launch(dispatchers.io){
            // Unlike removeHistoryTrainingItem, this forwards whatever the use case's stream
            // emits, turned into LiveData, to deleteRunningLiveData.
            deleteRunningUseCase.invoke(id).asLiveData(coroutineContext).let {
                deleteRunningLiveData.emitSource(it)
            }
        }
    }

    fun requestHistoryRunningItem(extras: Bundle?) {
        // Falls back to "-1" both when extras is null and when it has no "id" entry. The use case
        // is therefore still called, with "-1" in those cases.
        val trainingId = extras?.getString("id", "-1")?: "-1"
        viewModelScope.launch(dispatchers.io) {
            getHistoryRunningItemUseCase.invoke(trainingId).asLiveData(coroutineContext).let {
                runningItemLiveData.emitSource(it)
            }
        }
    }
}
