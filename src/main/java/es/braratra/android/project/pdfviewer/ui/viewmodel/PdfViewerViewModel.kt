/*
 * Downloads a PDF through the repository and publishes the outcome as LiveData, renders its pages
 * into a RecyclerView with PdfRenderer, and builds intents that pass the file to other apps.
 * requestPdfFile posts Loading, then either Success(true) or an Error with code 404. The view
 * model owns at most one open PdfRenderer. A new render closes the previous renderer, and
 * onCleared closes the last one.
 */
package es.braratra.android.project.pdfviewer.ui.viewmodel

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.repository.util.AsyncResult
import java.io.File
import kotlinx.coroutines.launch
import repository.PdfRepository

class PdfViewerViewModel(
    private val pdfRepository: PdfRepository
) : BaseViewModel() {

    val result: MutableLiveData<AsyncResult<Boolean>> = MutableLiveData()

    private var currentRenderer: PdfRenderer? = null

    fun requestPdfFile(context: Context, url: String, path: String) {
        viewModelScope.launch {
            // postValue only schedules delivery, so an observer can miss Loading if the final
            // result is posted before the main thread handles it.
            result.postValue(AsyncResult.Loading(null))
            val data: Boolean = pdfRepository.downloadPdf(
                url = url,
                path = path
            )
            result.postValue(
                if (data) {
                    AsyncResult.Success(data = true)
                } else {
                    AsyncResult.Error(
                        error = AsyncError.ServerError(
                            code = 404,
                            debugMessage = context.getString(R.string.file_not_found),
                            content = ""
                        ),
                        data = false
                    )
                }
            )
        }
    }

    /** Shows the pages of the PDF at [path] in [list], one image per page, as wide as the list. */
    fun renderPdf(list: RecyclerView, path: String) {
        // Throws if the file is missing or is not a readable PDF; nothing here catches it.
        val renderer = PdfRenderer(ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY))
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = PdfPageAdapter(renderer, list.width)
        // The old renderer is closed only after the list holds the new adapter, so no installed
        // adapter reads from a closed renderer.
        currentRenderer?.close()
        currentRenderer = renderer
    }

    override fun onCleared() {
        currentRenderer?.close()
        currentRenderer = null
        super.onCleared()
    }

    /**
     * Hands the PDF to another app: shared (ACTION_SEND) when the app already shows it, else opened
     * (ACTION_VIEW).
     */
    fun sharePdf(view: View, file: Uri, isPdfShownOnApp: Boolean) {
        val intent = Intent(if (isPdfShownOnApp) Intent.ACTION_SEND else Intent.ACTION_VIEW).apply {
            if (isPdfShownOnApp) {
                type = "application/pdf"
                putExtra(Intent.EXTRA_STREAM, file)
            } else {
                setDataAndType(file, "application/pdf")
            }
            // The receiving app needs this flag to read the FileProvider content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        view.context.startActivity(Intent.createChooser(intent, null))
    }

    private class PdfPageAdapter(
        private val renderer: PdfRenderer,
        private val width: Int
    ) : RecyclerView.Adapter<PdfPageAdapter.PageHolder>() {

        class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

        /**
         * One list row per PDF page.
         */
        override fun getItemCount(): Int = renderer.pageCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
            PageHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Together with WRAP_CONTENT height, this lets the row's height follow the
                // bitmap's aspect ratio.
                adjustViewBounds = true
            })

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            // PdfRenderer allows only one open page at a time, so use closes each page before the
            // next bind opens another.
            renderer.openPage(position).use { page ->
                val pageWidth = if (width > 0) width else page.width
                // Height keeps the page's aspect ratio and is multiplied before dividing to limit
                // truncation, e.g. width 1080 on a 612×792 page gives 1080*792/612 = 1397.
                val bitmap = Bitmap.createBitmap(pageWidth, pageWidth * page.height / page.width, Bitmap.Config.ARGB_8888)
                // A new bitmap is transparent, so without the white fill, pages without a drawn
                // background would show the list behind them.
                bitmap.eraseColor(Color.WHITE)
                // With null clip and transform, the whole page is scaled to fill the bitmap.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                holder.image.setImageBitmap(bitmap)
            }
        }
    }
}
