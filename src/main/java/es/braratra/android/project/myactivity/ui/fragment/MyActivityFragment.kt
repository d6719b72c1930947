/*
 * Builds a two-tab screen with a user avatar and a notifications icon above a pager. createBinding
 * checks the inflated layout for every required view. onViewCreated then wires the views, the
 * avatar, the click handlers, the pager adapter and the tab mediator, and finally picks the
 * starting page from the arguments. onStart can switch the page again when the host activity was
 * opened from a matching deep link, and clearBindings undoes the mediator and adapter wiring when
 * the view goes away.
 */
package es.braratra.android.project.myactivity.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NavUtils
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.inditex.oyshotwu.R
import adapter.MyActivityPagerAdapter
import databinding.MyActivityBinding
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseFragmentListener
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.myactivity.ui.viewModel.MyActivityViewModel
import factory.ViewModelFactory
import com.bumptech.glide.request.RequestOptions
import imageloader.ImageLoader
import javax.inject.Inject
import androidx.viewbinding.ViewBindings

class MyActivityFragment : BaseFragment<MyActivityBinding>() {

    /**
     * Must be injected before viewModel is first read, because the lazy block reads it on first
     * access.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory<MyActivityViewModel>

    /**
     * When a nav controller is available, the ViewModel is scoped to the back stack entry of the
     * nav_graph__my_activity_feature graph, so other destinations in that graph get the same
     * instance. Without a controller it falls back to a fragment-scoped instance.
     */
    private val viewModel by lazy {
        val factory = viewModelFactory
        listener?.getNavController()?.let {
            ViewModelProvider(it.getBackStackEntry(R.id.nav_graph__my_activity_feature), factory).get(MyActivityViewModel::class.java)
        } ?: ViewModelProvider(this, factory).get(MyActivityViewModel::class.java)
    }
    private var userImage: ImageView? = null
    private var notificationsImage: ImageView? = null
    private var pager: ViewPager2? = null
    private var tabLayout: TabLayout? = null
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Index 0 titles the first tab and index 1 the second, because the mediator looks titles up by
     * tab position.
     */
    private val tabTitles by lazy {
        listOf(
            localizableManager?.getLocalizedString(R.string.ot_history).toString(),
            localizableManager?.getLocalizedString(R.string.my_videos).toString()
        )
    }

    /**
     * Closes the whole host activity instead of showing an in-screen state, and reports true.
     */
    override fun isNoConnection(): Boolean {
        activity?.finish()
        return true
    }

    override fun getFragmentViewModel(): BaseViewModel = viewModel

    /**
     * The id variable is updated before each lookup, so on failure it names the first missing
     * view. For example, if the title label is absent, id stops at my_activity__label__title. Only
     * the root and the pager are passed to the binding; the other views are just checked.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): MyActivityBinding {
        val view = inflater.inflate(R.layout.fragment_my_activity, group, false)
        // Every required child view must be present, otherwise the missing id is reported
        var id = R.id.my_activity__img__notifications
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.my_activity__img__notifications) != null) {
            id = R.id.my_activity__img__user
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.my_activity__img__user) != null) {
                id = R.id.my_activity__label__title
                if (ViewBindings.findChildViewById<IndiTextView>(view, R.id.my_activity__label__title) != null) {
                    id = R.id.my_activity__pager__main
                    val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.my_activity__pager__main)
                    if (viewPager != null) {
                        id = R.id.my_activity__tab__main
                        if (ViewBindings.findChildViewById<TabLayout>(view, R.id.my_activity__tab__main) != null) {
                            id = R.id.my_activity__view__horizontal_separator
                            if (ViewBindings.findChildViewById<View>(view, R.id.my_activity__view__horizontal_separator) != null) {
                                return MyActivityBinding(view as ConstraintLayout, viewPager)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        // Reports the resource name of the missing view, not its numeric id, so the failure is
        // readable.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The mediator is detached before the adapter is dropped, so it no longer listens to an
     * adapter that is being removed.
     */
    override fun clearBindings() {
        tabMediator?.detach()
        tabMediator = null
        pager?.adapter = null
    }

    override fun onStart() {
        super.onStart()
        // The whole data string is compared with the resource strings. The playlist link selects
        // page 1 and the calendar link page 0.
        activity?.intent?.dataString?.let {
            when (it) {
                context?.getString(R.string.deep_link_playlist_home) -> {
                    pager?.setCurrentItem(DEFAULT_POSITION + 1)
                    // Clearing the data stops a later onStart, such as one after returning from
                    // the background, from forcing the same page again.
                    activity?.intent?.data = null
                }
                context?.getString(R.string.deep_link_calendar) -> {
                    pager?.setCurrentItem(DEFAULT_POSITION)
                    activity?.intent?.data = null
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        notificationsImage = view.findViewById(R.id.my_activity__img__notifications)
        userImage = view.findViewById(R.id.my_activity__img__user)
        pager = view.findViewById(R.id.my_activity__pager__main)
        tabLayout = view.findViewById(R.id.my_activity__tab__main)

        val url = viewModel.getUserImageUrl()
        // A large device always shows the placeholder, even when a URL exists; an empty URL does
        // the same on any device.
        if (url.isEmpty() || resources.getBoolean(R.bool.isLargeDevice)) {
            userImage?.setImageResource(R.drawable.ic_user_without_image)
        } else {
            ImageLoader.loadImage(userImage, url, RequestOptions.circleCropTransform())
        }

        userImage?.setOnClickListener {
            // The click does nothing unless the host implements BaseFragmentListener and the
            // activity declares a parent; if there is no parent intent, nothing starts.
            if (activity is BaseFragmentListener) {
                NavUtils.getParentActivityIntent(requireActivity())?.let { intent: Intent ->
                    intent.putExtra("bottom_bar_item", R.id.account_item_menu)
                    activity?.startActivity(intent)
                }
            }
        }

        notificationsImage?.setOnClickListener {
            listener?.getNavController()?.navigateSafe(R.id.nav_graph__notifications)
        }

        // Using childFragmentManager and the view lifecycle ties the page fragments to this
        // fragment's view rather than to the activity.
        pager?.adapter = MyActivityPagerAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle
        )
        // With swiping disabled, pages change only through tab selection, which the mediator
        // forwards to the pager, or through setCurrentItem calls in this class.
        pager?.isUserInputEnabled = false
        // The mediator is created only when both the pager and the tab layout were found. Passing
        // true makes it rebuild the tabs when the adapter's data changes.
        pager?.let { pager ->
            tabLayout?.let { tab ->
                val mediator = TabLayoutMediator(tab, pager, true) { tabItem, position ->
                    tabItem.text = tabTitles[position]
                }
                mediator.attach()
                // Kept so clearBindings can detach it.
                tabMediator = mediator
            }
        }
        // getInt returns 0 when the key is absent. Any value other than 0 maps to page 1; for
        // example, 5 selects the second tab.
        arguments?.let {
            val section = it.getInt("sectionPosition")
            // Posted so that it runs after the pager has been laid out with its adapter. Passing
            // false jumps without the scroll animation.
            pager?.post {
                val offset = if (section == DEFAULT_POSITION) {
                    section
                } else {
                    DEFAULT_POSITION + 1
                }
                pager?.setCurrentItem(offset, false)
            }
        }
    }

    companion object {
        /**
         * Index of the first tab; DEFAULT_POSITION + 1 is the second.
         */
        const val DEFAULT_POSITION = 0
    }
}
