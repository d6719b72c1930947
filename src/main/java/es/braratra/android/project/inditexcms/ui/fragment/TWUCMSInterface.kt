package es.braratra.android.project.inditexcms.ui.fragment

import androidx.recyclerview.widget.RecyclerView

/**
 * What a TWUCMSFragment tells its host (the parent fragment or the activity implementing it): the
 * page's widgets are shown, the page failed, and the page's URL once the list is laid out.
 */
interface TWUCMSInterface {

    /** A decoration the host wants on the CMS list, if any. */
    fun getRecyclerViewAttachment(): RecyclerView.ItemDecoration? = null

    fun onWidgetsReady() {}

    fun showErrorText(message: String) {}

    fun loadUrl(url: String) {}
}
