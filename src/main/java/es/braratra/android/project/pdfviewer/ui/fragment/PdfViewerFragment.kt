/*
 * Shows a PDF that is downloaded from a navigation-supplied URL into a local path, and lets the
 * user hand that file to another app. In onViewCreated it starts observing the view model's result
 * and asks it to download the file. A Success carrying true then leads to page rendering into the
 * list once the view is laid out; a Success carrying anything else opens a not-found dialog. The
 * binding lives in a nullable field that createBinding sets and clearBindings nulls, so the
 * observer and menu handlers reach it only while the view exists.
 */
package es.braratra.android.project.pdfviewer.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.core.view.doOnLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.inditex.oyshotwu.R
import com.inditex.oyshotwu.databinding.PdfViewerFragmentBinding
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.showErrorDialog
import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.model.error.ERROR_CODE_404
import es.braratra.android.project.data.repository.util.AsyncResult
import es.braratra.android.project.pdfviewer.ui.viewmodel.PdfViewerViewModel
import java.io.File
import javax.inject.Inject
import factory.ViewModelFactory

class PdfViewerFragment : BaseFragment<PdfViewerFragmentBinding>() {

    private val args: PdfViewerFragmentArgs by navArgs()

    private var binding: PdfViewerFragmentBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<PdfViewerViewModel>

    /**
     * Created on first access, so the injected factory must already be set by then;
     * listener?.onViewModelCreated() runs just before the provider lookup.
     */
    val pdfViewModel: PdfViewerViewModel by lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(PdfViewerViewModel::class.java)
    }

    /**
     * Only Success results are acted on; Loading and Error values pass through without any effect
     * here.
     */
    private val resultObserver = Observer<AsyncResult<Boolean>> { result ->
        if (result is AsyncResult.Success) {
            if (result.data == true) {
                // Rendering waits for layout because renderPdf sizes each page bitmap from the
                // list's width, which is 0 before layout; with width 0 the adapter would fall back
                // to the page's own point width.
                view?.doOnLayout {
                    pdfViewModel.renderPdf(binding!!.pdfViewerListPdfList, args.localFilePath)
                }
            } else {
                showErrorDialog(
                    AsyncError.ServerError(
                        code = ERROR_CODE_404,
                        debugMessage = binding?.root?.context?.getString(R.string.file_not_found) ?: "",
                        content = ""
                    )
                )
            }
        }
    }

    override fun getFragmentViewModel(): BaseViewModel = pdfViewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PdfViewerFragmentBinding {
        return PdfViewerFragmentBinding.inflate(inflater, container, false).also { binding = it }
    }

    override fun clearBindings() {
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // Clearing after super drops any items added earlier, so only the entries from
        // pdf_viewer_menu appear.
        menu.clear()
        menuInflater.inflate(
            R.menu.pdf_viewer_menu, menu
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this call the framework never invokes onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                findNavController().navigateUp()
                true
            }
            R.id.menu_send -> {
                // Without arguments the PDF is shown in the app
                val isPdfShownOnApp = arguments?.getBoolean("showPdfOnApp", true) ?: true
                // The authority passed is the package name, so it must match a FileProvider
                // declared with that authority, and the file must lie under one of its configured
                // paths, or getUriForFile throws IllegalArgumentException.
                pdfViewModel.sharePdf(
                    view = binding?.root!!,
                    file = FileProvider.getUriForFile(
                        binding?.root?.context!!,
                        binding?.root?.context!!.packageName,
                        File(args.localFilePath)
                    ),
                    isPdfShownOnApp = isPdfShownOnApp
                )
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, in
        // step with the binding being cleared.
        pdfViewModel.result.observe(viewLifecycleOwner, resultObserver)
        // The download is requested each time a view is created, including when the user returns
        // to this fragment.
        pdfViewModel.requestPdfFile(
            context = binding?.root?.context!!,
            url = args.url,
            path = args.localFilePath
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
