package es.braratra.android.project.commonfeatures.viewmodel

import androidx.lifecycle.viewModelScope
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun SettingsRunningViewModel.tryToUpdateRemoteSystemMeasure(
    systemMeasure: SystemMeasure,
    onCloseDialog: () -> Unit
) {
    viewModelScope.launch {
        // collectLatest cancels handling of an earlier event when a newer one arrives. Events with
        // no content are skipped.
        getUserProfileUseCase().collectLatest { event ->
            event.getContent()?.let { result ->
                when (result) {
                    is Resource.Success -> {
                        // Any result other than Success closes the dialog without saving. On
                        // Success with null data, or with a matching flag, nothing is saved and
                        // the dialog closes too.
                        result.getData()?.let { bo ->
                            val isMetric = SystemMeasure.isMetric(systemMeasure)
                            // Only update if system metric is different
                            if (bo.metricSystem != isMetric) {
                                val updated = bo.copy(metricSystem = isMetric)
                                saveRemoteUserProfileUseCase(updated)
                            }
                        }
                        onCloseDialog.invoke()
                    }

                    else -> onCloseDialog.invoke()
                }
            }
        }
    }
}
