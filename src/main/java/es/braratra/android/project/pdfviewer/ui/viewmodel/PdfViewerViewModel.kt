package es.braratra.android.project.pdfviewer.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.repository.util.AsyncResult
import kotlinx.coroutines.launch
import repository.PdfRepository

class PdfViewerViewModel(
    private val pdfRepository: PdfRepository
) : BaseViewModel() {

    val result: MutableLiveData<AsyncResult<Boolean>> = MutableLiveData()

    fun requestPdfFile(context: Context, url: String, path: String) {
        viewModelScope.launch {
            // postValue delivers on the main thread; if a later value is posted before it runs,
            // observers see only the later one.
            result.postValue(AsyncResult.Loading(null))
            val data: Boolean = pdfRepository.downloadPdf(
                url = url,
                path = path
            )
            result.postValue(
                if (data) {
                    AsyncResult.Success(data = true)
                } else {
                    // Any failed download is reported as a 404 with the not-found message.
                    AsyncResult.Error(
                        error = AsyncError.ServerError(
                            code = 404,
                            message = context.getString(R.string.file_not_found),
                            response = ""
                        ),
                        data = false
                    )
                }
            )
        }
    }

}
