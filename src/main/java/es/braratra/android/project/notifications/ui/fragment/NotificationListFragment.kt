/*
 * Shows the notification inbox: a RecyclerView of notifications, an empty-state panel, a loading
 * indicator and a close action. onViewCreated looks up the views, attaches a NotificationsAdapter
 * wired to the click listener, observes the view model's list state and deeplink-action stream,
 * sends an open analytics event and requests the list. The list state switches between the list
 * and the empty panel, while a deeplink action only hides the loader. A click records analytics,
 * reports the open to the push message center, deletes notifications whose claim flag is false,
 * then routes the deeplink. clearBindings drops every view reference and blanks the toolbar title.
 */
package es.braratra.android.project.notifications.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.evdenor.manager.PIOMessageCenterManager
import com.inditex.oyshotwu.R

import es.braratra.android.project.common.manager.OraclePushManager
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.notifications.ui.viewmodel.NotificationsViewModel
import es.braratra.android.project.notifications.ui.viewmodel.NotificationAnalyticsViewModel

import javax.inject.Inject

import com.inditex.oyshotwu.databinding.NotificationListBinding
import es.braratra.android.project.notifications.ui.adapter.NotificationsAdapter
import factory.ViewModelFactory


class NotificationListFragment : BaseFragment<NotificationListBinding>() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<NotificationsViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<NotificationAnalyticsViewModel>

    /**
     * Also handed to the adapter. Its pushClient may be null, and then message-open tracking is
     * skipped.
     */
    @Inject
    lateinit var oraclePushManager: OraclePushManager

    /**
     * Created on first access and scoped to this fragment; the injected factory must already be
     * set.
     */
    private val viewModel: NotificationsViewModel by lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(NotificationsViewModel::class.java)
    }

    private val analyticsViewModel: NotificationAnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(NotificationAnalyticsViewModel::class.java)
    }

    private var recyclerView: RecyclerView? = null
    private var emptyListContainer: ConstraintLayout? = null
    private var loadingIndicator: LoadingProgressBar? = null
    private var emptyTitle: IndiTextView? = null
    private var emptyImage: ImageView? = null

    /**
     * Kept from createBinding so containerView can reach the main container, and cleared again in
     * clearBindings.
     */
    private var listBinding: NotificationListBinding? = null

    /**
     * Valid only while the binding exists.
     */
    override val containerView: ViewGroup?
        get() = listBinding?.notificationListContainerMain

    override fun getFragmentViewModel() = viewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        NotificationListBinding.inflate(inflater, container, false).also { listBinding = it }

    override fun onReady() {
        viewModel.requestNotificationList()
    }

    /**
     * The adapter is detached before the RecyclerView reference is dropped, so the list no longer
     * holds the adapter and its click listener.
     */
    override fun clearBindings() {
        recyclerView?.adapter = null
        recyclerView = null
        emptyListContainer = null
        loadingIndicator = null
        emptyTitle = null
        emptyImage = null
        listBinding = null
        // The toolbar's "Inbox" title goes with the inbox's view.
        setToolbarTitle("")
    }

    /** On large screens a message's detail opens as a card over the inbox. */
    private fun isProductCardDeepLink() = isLargeDevice

    /**
     * The match is a case-insensitive substring test, so "openChallenge/42" matches as well as
     * "CHALLENGE".
     */
    private fun isChallengeDeepLink(deeplink: String) = deeplink.contains("challenge", ignoreCase = true)

    /**
     * For example, "app/rewardDetail?id=7" matches, but "reward" alone does not.
     */
    private fun isShowRewardDetail(deeplink: String) = deeplink.contains("rewardDetail", ignoreCase = true)

    /**
     * For every click, analytics and open tracking run first, then deletion, then deeplink
     * routing.
     */
    private val deeplinkListener = object : NotificationsAdapter.OnNotificationClickListener {
        override fun onNotificationClick(notificationKey: String, deeplink: String, claim: Boolean) {
            analyticsViewModel.pushOpenEvent("null", deeplink)

            val pushClient = oraclePushManager.pushClient
            if (pushClient != null) {
                try {
                    // A tracking failure is logged through the push client and does not stop the
                    // deletion or the navigation below.
                    PIOMessageCenterManager.getInstance(pushClient.context).trackMessageOpen(notificationKey)
                } catch (e: Exception) {
                    pushClient.logFailure(e)
                }
            }

            when {
                // Notifications with claim false are removed once opened; those with claim true
                // stay in the list.
                !claim -> viewModel.deleteNotification(notificationKey)
            }

            when {
                // Branch order matters. On a large device a detail link opens the sheet even if it
                // also contains "challenge". The extracted key is cut at the first "?", so
                // "abc123?src=push" becomes "abc123". On other devices these links reach a later
                // branch.
                isProductCardDeepLink() && deeplink.startsWith("notificationDetail/") -> {
                    val keyId = viewModel.getNotificationKeyIdFromDeeplink(deeplink, "notificationDetail/")
                        .substringBefore("?")
                    ProductCardBottomSheet.newInstance(keyId).showSheet(childFragmentManager, null)
                }

                // Challenge and reward-detail links are caught here so they never reach
                // processDeeplink; clicking them only runs the tracking and deletion above.
                isChallengeDeepLink(deeplink) -> {}

                isShowRewardDetail(deeplink) -> {}

                else -> viewModel.processDeeplink(deeplink)
            }
        }
    }

    /**
     * Every emission hides the loader. States other than Success and EmptyVisibility leave the
     * list and empty panel as they were.
     */
    private val listStateObserver = Observer<NotificationsViewModel.ListState?> { state ->
        loadingIndicator?.visibility = View.GONE

        when (state) {
            NotificationsViewModel.ListState.Success -> {
                recyclerView?.visibility = View.VISIBLE
                emptyListContainer?.visibility = View.GONE
            }

            NotificationsViewModel.ListState.EmptyVisibility -> {
                recyclerView?.visibility = View.GONE
                emptyListContainer?.visibility = View.VISIBLE
            }

            else -> Unit
        }
    }

    /**
     * The emitted value is ignored; any emission only hides the loader.
     */
    private val processDeeplinkObserver = Observer<Any?> {
        loadingIndicator?.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The close item this adds is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_close, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The displayed view comes from inflating notification_list_fragment here; the value
        // returned by the base call is not used.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.notification_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.notification_list__list__data)
        emptyListContainer = view.findViewById(R.id.notification_list__include__empty_list)
        loadingIndicator = view.findViewById(R.id.notification_list__progress__loading)
        emptyTitle = view.findViewById(R.id.empty_state__label__title)
        val searchButton: InditexButton? = view.findViewById(R.id.empty_state__btn__search)
        emptyImage = view.findViewById(R.id.empty_state__img__main)

        // A new adapter is attached each time the view is created, sharing the same click
        // listener.
        recyclerView?.adapter = NotificationsAdapter(deeplinkListener, oraclePushManager)

        viewModel.state.asLiveData().observe(viewLifecycleOwner, listStateObserver)
        viewModel.processDeeplinkAction.observe(viewLifecycleOwner, processDeeplinkObserver)

        // The no-argument open event is sent for the inbox screen itself, separately from the
        // per-notification event sent on click.
        analyticsViewModel.pushOpenEvent()

        loadingIndicator?.visibility = View.VISIBLE
        setHasOptionsMenu(true)

        viewModel.requestNotificationList()
        // clearBindings blanks this title again when the view goes away.
        setToolbarTitle(getString(R.string.inbox))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The close item pops the navigation back stack and reports the item as handled.
            R.id.action__close -> {
                findNavController().navigateUp()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
}
