/*
 * Inflates the PDF viewer layout and looks up its RecyclerView once, so callers reach it as
 * pdfViewerListPdfList without searching again.
 */
package com.inditex.oyshotwu.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R

/** View binding of pdf_viewer_fragment. */
class PdfViewerFragmentBinding private constructor(
    private val rootView: View,
    val pdfViewerListPdfList: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PdfViewerFragmentBinding {
            val view = inflater.inflate(R.layout.pdf_viewer_fragment, parent, attachToParent)
            // The lookup runs on the returned view; with attachToParent true that is the parent,
            // so the list is searched for through the parent's whole tree.
            return PdfViewerFragmentBinding(view, view.findViewById(R.id.pdf_viewer__list__pdf_list))
        }
    }
}
