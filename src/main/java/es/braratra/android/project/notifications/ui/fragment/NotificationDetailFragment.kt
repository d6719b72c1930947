/*
 * Shows one notification's detail screen. When the view is created it either loads a CMS page
 * straight from the cmsKey navigation argument or, given a notification id, shows the progress
 * bar, requests the detail from the view model and marks it read. The view model's state flow is
 * turned into LiveData and observed for the view's lifetime. A ViewDetail state fills the title
 * and message labels and passes any rich-message URL to showCmsContent. That method builds a CMS
 * URL from the key's last path segment and the session's store language, puts a TWUCMSFragment
 * into the CMS container and logs an analytics view event.
 */
package es.braratra.android.project.notifications.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import session.SessionHolder
import com.inditex.oyshotwu.R

import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.inditexcms.ui.fragment.TWUCMSFragment
import es.braratra.android.project.notifications.ui.viewmodel.NotificationDetailViewModel
import es.braratra.android.project.notifications.ui.viewmodel.NotificationAnalyticsViewModel

import javax.inject.Inject

import com.inditex.oyshotwu.databinding.NotificationDetailBinding
import factory.ViewModelFactory

class NotificationDetailFragment : BaseFragment<NotificationDetailBinding>() {

    /**
     * Read inside the lazy viewModel block, so injection must finish before viewModel is first
     * accessed.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<NotificationDetailViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<NotificationAnalyticsViewModel>

    /**
     * Built on first access and scoped to this fragment through ViewModelProvider(this, ...); the
     * listener callback runs once, at that first access.
     */
    private val viewModel: NotificationDetailViewModel by lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(NotificationDetailViewModel::class.java)
    }

    private val analyticsViewModel: NotificationAnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(NotificationAnalyticsViewModel::class.java)
    }

    /**
     * Both notificationId and cmsKey are treated here as non-null strings.
     */
    private val args by navArgs<NotificationDetailFragmentArgs>()

    /**
     * Assigned in onViewCreated and null before then, which is why every use is a safe call.
     */
    private var progressBar: LoadingProgressBar? = null
    private var mainContainer: ConstraintLayout? = null

    override val containerView: ViewGroup?
        get() = mainContainer

    override fun getFragmentViewModel() = viewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        NotificationDetailBinding.inflate(inflater, container, false)

    override fun onReady() {
        // Unlike onViewCreated, this only requests the detail and does not mark the notification
        // read.
        viewModel.requestNotificationDetail(args.notificationId)
    }

    /**
     * The progress bar and container references are kept rather than cleared here.
     */
    override fun clearBindings() {
        // nothing to clear
    }

    /**
     * Returns without doing anything when the session has no store language, the key is empty or
     * the parsed key has no last path segment. For example, "content/home/promo" yields the
     * segment "promo", which is passed to getCmsUrl with the language.
     */
    fun showCmsContent(cmsKey: String) {
        val language = SessionHolder.session.getStoreLanguage() ?: return

        if (cmsKey.isNotEmpty()) {
            val uriKey = Uri.parse(cmsKey).lastPathSegment ?: return
            val childFragmentManager = childFragmentManager
            // replace swaps out any CMS fragment already in the container, so a second call does
            // not stack pages.
            val transaction = childFragmentManager.beginTransaction()
            val cmsUrl = SessionHolder.session.getCmsUrl(uriKey, language)

            val args = Bundle()
            // The CMS fragment reads its page URL from this argument key.
            args.putString("KEY_URL", cmsUrl)

            val fragment = TWUCMSFragment()
            fragment.arguments = args
            transaction.replace(R.id.notification_detail__container__cms, fragment)
            transaction.commit()

            // The event carries the full key, not the extracted segment.
            analyticsViewModel.pushAnalyticsViewEvent("", cmsKey)
        }
    }

    /**
     * Every emission hides the progress bar, including null and non-detail states; only ViewDetail
     * changes the labels.
     */
    private val stateObserver = Observer<NotificationDetailViewModel.DetailState?> { state ->
        progressBar?.visibility = View.GONE

        if (state is NotificationDetailViewModel.DetailState.ViewDetail) {
            view?.findViewById<TextView>(R.id.notification_detail__label__title)?.text = state.detail.subject
            view?.findViewById<TextView>(R.id.notification_detail__label__message)?.text = state.detail.message
            // The message's rich content is a CMS page named by its rich-message URL.
            val cmsKey = state.detail.richMessageUrl
            // When the URL is null or empty, the CMS container stays empty.
            if (!cmsKey.isNullOrEmpty()) {
                showCmsContent(cmsKey)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This screen adds no menu items
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar = view.findViewById(R.id.notification_detail__progress_indicator__loading)
        mainContainer = view.findViewById(R.id.notification_detail__container__main)

        // Bound to viewLifecycleOwner, so the subscription ends when the view is destroyed and a
        // recreated view subscribes again.
        viewModel.state.asLiveData().observe(viewLifecycleOwner, stateObserver)

        setHasOptionsMenu(true)

        // cmsKey takes priority. When both arguments are set, the notification is not loaded or
        // marked read and the progress bar stays hidden.
        if (args.cmsKey.isNotEmpty()) {
            showCmsContent(args.cmsKey)
        } else if (args.notificationId.isNotEmpty()) {
            progressBar?.visibility = View.VISIBLE
            viewModel.requestNotificationDetail(args.notificationId)
            // Opening a message reads it, which the bell's counter follows.
            viewModel.putNotificationAsRead(args.notificationId)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up item pops the navigation back stack; all other items fall through to the
        // default handling.
        return if (item.itemId == android.R.id.home) {
            findNavController().navigateUp()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
