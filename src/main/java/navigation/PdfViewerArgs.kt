/*
 * Wraps the PDF viewer's three string arguments as a navigation action that targets the viewer
 * graph's id, with a new Bundle built each time the arguments are read.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R

/** Safe-Args directions to the PDF viewer graph (nav_graph__pdf_viewer_feature). */
data class PdfViewerArgs(
    val url: String,
    val localFilePath: String,
    val title: String,
) : NavDirections {

    override val actionId: Int
        get() = R.id.nav_graph__pdf_viewer_feature

    override val arguments: Bundle
        get() = Bundle().apply {
            // The receiving side reads the values by these literal keys.
            putString("url", url)
            putString("localFilePath", localFilePath)
            putString("title", title)
        }
}
