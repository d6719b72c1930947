/*
 * Shows a cookie-consent banner as a bottom-sheet dialog fragment whose content and behaviour come
 * from its arguments Bundle. onCreate may turn off dialog mode through KEY_CANCEL_DIALOG.
 * onCreateView inflates banner_dialog, finds its eight child views, stores them in binding and
 * attaches a click listener to each of the four buttons and to the link. onViewCreated then fills
 * texts, colours, visibility and cancelability from the same Bundle. binding is the shared state,
 * valid from onCreateView until onDestroyView nulls it, and dismissals and link clicks go to
 * whichever BannerListener bannerListener resolves when the event happens.
 */
package privacy.banner

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.inditex.oyshotwu.R
import app.html.ViewVisibility
import databinding.BannerDialogBinding
import androidx.viewbinding.ViewBindings as ViewLookup

/**
 * The banner's texts, colours and which buttons show all come from the Bundle returned by arguments.
 */
class CookieBannerDialog : BottomSheetDialogFragment() {

    /**
     * Implemented by the host: LinkClickListener calls onBannerLinkClicked, and onDismiss below
     * calls onBannerDismissed.
     */
    interface BannerListener {
        /**
         * Called when the banner link is clicked
         */
        fun onBannerLinkClicked()

        /**
         * Callback to notify the banner is dismissed
         */
        fun onBannerDismissed()
    }

    /**
     * The first one that implements BannerListener wins, checked in this order: targetFragment, then parentFragment,
     * then the hosting activity. With none of them, link clicks and dismissals reach no one.
     */
    val bannerListener: BannerListener? get() {
        // The getter resolves again on every read, so it follows the fragment's current target,
        // parent and activity rather than those seen at creation.
        return when {
            targetFragment is BannerListener -> targetFragment as BannerListener
            parentFragment is BannerListener -> parentFragment as BannerListener
            activity is BannerListener -> activity as BannerListener
            else -> null
        }
    }

    /**
     * Set only after every lookup in onCreateView succeeds and cleared in onDestroyView; the !!
     * reads in onViewCreated depend on onCreateView having returned normally first.
     */
    private var binding: BannerDialogBinding? = null

    override fun onCancel(dialog: DialogInterface) {
        throw NullPointerException()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // Only an explicit true changes showsDialog. A missing bundle or key leaves it untouched, since
        // getBoolean defaults to false.
        if (bundle != null && bundle.getBoolean("KEY_CANCEL_DIALOG")) {
            // With showsDialog false the fragment's view is placed in its container instead of a
            // dialog window, so dialog stays null and the setCancelable call in onViewCreated is
            // skipped.
            showsDialog = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The result of super is discarded; the view returned is always the one inflated below.
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment manager adds the returned view itself;
        // container only supplies layout parameters.
        val view = inflater.inflate(R.layout.banner_dialog, container, false)

        // id of the view being looked up, reported if it is missing
        var viewId = R.id.banner_dialog__btn__accept_all_cookies
        // Lookups run in a fixed order and stop at the first missing view, leaving viewId on that
        // view's id; for example, a layout without banner_dialog__label__link leaves viewId at
        // that id, and the exception message names it.
        val acceptAllButton = ViewLookup.findChildViewById(view, viewId) as Button?
        if (acceptAllButton != null) {
            viewId = R.id.banner_dialog__btn__close
            val closeBannerButton = ViewLookup.findChildViewById(view, viewId) as ImageButton?
            if (closeBannerButton != null) {
                viewId = R.id.banner_dialog__btn__cookies_settings
                val cookieSettingsButton = ViewLookup.findChildViewById(view, viewId) as Button?
                if (cookieSettingsButton != null) {
                    viewId = R.id.banner_dialog__btn__reject_all_cookies
                    val rejectAllButton = ViewLookup.findChildViewById(view, viewId) as Button?
                    if (rejectAllButton != null) {
                        viewId = R.id.banner_dialog__container__views
                        val layoutViews = ViewLookup.findChildViewById(view, viewId) as ConstraintLayout?
                        if (layoutViews != null) {
                            viewId = R.id.banner_dialog__label__link
                            val linkLabel = ViewLookup.findChildViewById(view, viewId) as TextView?
                            if (linkLabel != null) {
                                viewId = R.id.banner_dialog__label__text
                                val textLabel = ViewLookup.findChildViewById(view, viewId) as TextView?
                                if (textLabel != null) {
                                    viewId = R.id.banner_dialog__label__title
                                    val titleLabel = ViewLookup.findChildViewById(view, viewId) as TextView?
                                    if (titleLabel != null) {
                                        // The layout's root must be a NestedScrollView, otherwise
                                        // this cast throws ClassCastException.
                                        this.binding =
                                            BannerDialogBinding(
                                                view as NestedScrollView,
                                                acceptAllButton,
                                                closeBannerButton,
                                                cookieSettingsButton,
                                                rejectAllButton,
                                                layoutViews,
                                                linkLabel,
                                                textLabel,
                                                titleLabel
                                            )
                                        // Each listener keeps a reference to this dialog;
                                        // LinkClickListener, for instance, reads bannerListener
                                        // and arguments through it when clicked.
                                        acceptAllButton.setOnClickListener(AcceptAllClickListener(this, 1))
                                        cookieSettingsButton.setOnClickListener(CookieSettingsClickListener(this, 1))
                                        rejectAllButton.setOnClickListener(RejectAllClickListener(this))
                                        closeBannerButton.setOnClickListener(CloseClickListener(this))
                                        linkLabel.setOnClickListener(LinkClickListener(this))
                                        // root is the same view that was inflated above, now owned
                                        // through binding.
                                        return this.binding!!.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // says which view the layout lacks.
        val missingId = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val resolution = arguments
        // Without arguments nothing is configured, and the views stay as the layout inflated them.
        if (resolution != null) {
            // The container background comes from the KEY_BACKGROUND_COLOR string passed to
            // ColorParser.parseOr together with Color.WHITE.
            this.binding!!.bannerDialogContainerViews.setBackgroundColor(ColorParser.parseOr(resolution.getString("KEY_BACKGROUND_COLOR"), Color.WHITE))

            val bannerTitle = resolution.getString("KEY_BANNER_TITLE")
            this.binding!!.bannerDialogLabelTitle.text = bannerTitle
            // A null or empty title becomes GONE, so no blank row takes up space; "Cookies" shows
            // the label, "" hides it.
            this.binding!!.bannerDialogLabelTitle.visibility = if (bannerTitle.isNullOrEmpty()) View.GONE else View.VISIBLE

            val bannerMessage = resolution.getString("KEY_ALERT_NOTICE_TEXT")
            // Unlike the title, the message label is never hidden here; a missing
            // KEY_ALERT_NOTICE_TEXT just leaves it with empty text.
            this.binding!!.bannerDialogLabelText.text = bannerMessage
            this.binding!!.bannerDialogLabelText.setTextColor(ColorParser.parseOr(resolution.getString("KEY_TEXT_COLOR"), Color.BLACK))

            val linkMessage = resolution.getString("KEY_SHOW_BANNER_LINK_TEXT")
            // The link's text, colour and underline are applied only in the visible branch, so a
            // hidden link keeps its layout defaults.
            if (linkMessage.isNullOrEmpty()) {
                this.binding!!.bannerDialogLabelLink.visibility = View.GONE
            } else {
                this.binding!!.bannerDialogLabelLink.visibility = View.VISIBLE
                this.binding!!.bannerDialogLabelLink.text = linkMessage
                this.binding!!.bannerDialogLabelLink.setTextColor(ColorParser.parseOr(resolution.getString("KEY_SHOW_BANNER_LINK_TEXT_COLOR"), Color.BLACK))
                // The or keeps the existing paint flags and only adds underlining; assigning
                // UNDERLINE_TEXT_FLAG alone would clear the others.
                this.binding!!.bannerDialogLabelLink.setPaintFlags(this.binding!!.bannerDialogLabelLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
            }

            // close button is not visible by default
            this.binding!!.bannerDialogBtnClose.visibility = if (resolution.getBoolean("KEY_SHOW_BANNER_CLOSE_BUTTON", false)) View.VISIBLE else View.GONE

            // 'accept all' button
            ViewVisibility.setVisible(resolution.getBoolean("KEY_SHOW_BANNER_ACCEPT_BUTTON"), this.binding!!.bannerDialogBtnAcceptAllCookies)
            // The text is set whether or not the button is shown; a missing key gives the button
            // null text.
            this.binding!!.bannerDialogBtnAcceptAllCookies.text = resolution.getString("KEY_ALERT_ALLOW_COOKIES_TEXT")

            // 'reject all' button
            ViewVisibility.setVisible(resolution.getBoolean("KEY_REJECT_ALL_COOKIES_BUTTON"), this.binding!!.bannerDialogBtnRejectAllCookies)
            this.binding!!.bannerDialogBtnRejectAllCookies.text = resolution.getString("KEY_REJECT_ALL_COOKIES_TEXT")

            // 'cookie settings' button
            ViewVisibility.setVisible(resolution.getBoolean("KEY_SHOW_BANNER_COOKIE_SETTINGS"), this.binding!!.bannerDialogBtnCookiesSettings)
            this.binding!!.bannerDialogBtnCookiesSettings.text = resolution.getString("KEY_COOKIE_SETTING_BUTTON_TEXT")

            // Cancelability follows the same KEY_SHOW_BANNER_CLOSE_BUTTON flag as the close
            // button's visibility, and a missing key means false, so a banner without that flag
            // cannot be cancelled.
            isCancelable = resolution.getBoolean("KEY_SHOW_BANNER_CLOSE_BUTTON")

            // without the close button the dialog cannot be cancelled by:
            //  taps outside dialog
            //  back button
            val bannerCloseButtonVisible = isCancelable
            // If dialog is null, cancelability is not changed here.
            dialog?.setCancelable(bannerCloseButtonVisible)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, whatever closed the banner, and super is called before the
        // listener is notified.
        super.onDismiss(dialog)

        // notify the listener that the banner is dismissed
        val cookieConsentListener = bannerListener
        // If no target fragment, parent fragment or activity implements BannerListener, the
        // dismissal is not reported.
        cookieConsentListener?.onBannerDismissed()
    }

    override fun onDestroyView() {
        // Dropping the binding releases every view of the layout once it is destroyed; any
        // binding!! read after this throws until onCreateView runs again.
        this.binding = null

        super.onDestroyView()
    }

    companion object {
        const val NO_VIEW_ID = 0
    }
}
