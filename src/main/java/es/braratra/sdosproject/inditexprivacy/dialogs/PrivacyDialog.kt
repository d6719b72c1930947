package es.braratra.sdosproject.inditexprivacy.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import banner.BannerPrivacy

/**
 * The consent banner: shows [NativeBannerDialog] and tells the hosting screen, through
 * [PrivacyDialogListener], once a choice has closed it.
 */
class PrivacyDialog : DialogFragment() {

    interface PrivacyDialogListener {
        /** The banner was closed by a choice; result is the link that was opened, if any. */
        fun onDialogResult(result: String?) {}

        fun onBannerCancelled() {}
    }

    var bannerPrivacy: BannerPrivacy? = null
    private var isTabletMode = false

    private val listener: PrivacyDialogListener?
        get() = parentFragment as? PrivacyDialogListener ?: activity as? PrivacyDialogListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val banner = bannerPrivacy
        // Recreated without its banner (after process death) there is nothing to show.
        if (banner == null) dismissAllowingStateLoss()
        return ComposeView(inflater.context).apply {
            setContent {
                if (banner != null) {
                    NativeBannerDialog(
                        activity as? AppCompatActivity,
                        isTabletMode,
                        banner,
                        onPrivacyLinkTextClicked = { link, _ -> listener?.onDialogResult(link) },
                        onDismiss = {
                            listener?.onDialogResult(null)
                            dismissAllowingStateLoss()
                        }
                    )
                }
            }
        }
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        listener?.onBannerCancelled()
    }

    companion object {
        fun newInstance(bannerPrivacy: BannerPrivacy, isTabletMode: Boolean) = PrivacyDialog().apply {
            this.bannerPrivacy = bannerPrivacy
            this.isTabletMode = isTabletMode
        }
    }
}
