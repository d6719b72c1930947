/*
 * Holds the cookie banner dialog's views, all passed in by the caller: the accept, reject,
 * settings and close buttons, the container and three labels, under a NestedScrollView root.
 */
package databinding

import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding

/** View binding of banner_dialog (CookieBannerDialog looks its views up itself). */
class BannerDialogBinding(
    private val rootView: NestedScrollView,
    val bannerDialogBtnAcceptAllCookies: Button,
    val bannerDialogBtnClose: ImageButton,
    val bannerDialogBtnCookiesSettings: Button,
    val bannerDialogBtnRejectAllCookies: Button,
    val bannerDialogContainerViews: ConstraintLayout,
    val bannerDialogLabelLink: TextView,
    val bannerDialogLabelText: TextView,
    val bannerDialogLabelTitle: TextView
) : ViewBinding {
    /**
     * getRoot narrows the return type to NestedScrollView.
     */
    override fun getRoot(): NestedScrollView = rootView
}
