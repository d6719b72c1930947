/*
 * Carries the PDF viewer's URL, local path and title through a Bundle under the same keys both
 * ways. fromBundle throws IllegalArgumentException when url or localFilePath is missing, while a
 * missing title becomes empty.
 */
package es.braratra.android.project.pdfviewer.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/** Safe-Args arguments of pdfViewerFragment. */
data class PdfViewerFragmentArgs(
    val url: String,
    val localFilePath: String,
    val title: String = "",
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("url", url)
        putString("localFilePath", localFilePath)
        putString("title", title)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PdfViewerFragmentArgs {
            // Set before any read, so the bundle unparcels with this class's loader.
            bundle.classLoader = PdfViewerFragmentArgs::class.java.classLoader
            val url = requireNotNull(bundle.getString("url")) { "Argument \"url\" is missing" }
            val path = requireNotNull(bundle.getString("localFilePath")) { "Argument \"localFilePath\" is missing" }
            return PdfViewerFragmentArgs(url, path, bundle.getString("title") ?: "")
        }
    }
}
