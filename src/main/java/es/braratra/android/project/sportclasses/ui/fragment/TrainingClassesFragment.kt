/*
 * Hosts the training classes screen as a tab row over a ViewPager2, with one page per training
 * class. The view model comes from the feature's navigation graph when possible, so its data and
 * selected page outlive this fragment's view. onViewCreated and onResume ask it for data, and its
 * trainingClassesState events reach EventTracker. EventTracker switches between skeleton, content
 * and error, builds TrainingClassesPagerAdapter and a TabLayoutMediator, and restores the page.
 * pageChangeCallback writes each selected page back to the view model, and clearBindings detaches
 * the mediator and adapter when the view goes.
 */
package es.braratra.android.project.sportclasses.ui.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.lifecycle.Observer
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.inditex.oyshotwu.R
import databinding.TrainingClassesBinding
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.model.appconfig.TrainingClassesType
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.sportclasses.viewmodel.TrainingClassesViewModel
import factory.ViewModelFactory
import graphics.ImageLoaderHolder
import javax.inject.Inject

class TrainingClassesFragment : BaseFragment<TrainingClassesBinding>() {

    override fun isNoConnection(): Boolean {
        // Finishes the host activity, if there is one, and then reports true.
        activity?.finish()
        return true
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TrainingClassesViewModel>

    var tabLayoutMediator: TabLayoutMediator? = null

    override fun getFragmentViewModel() = viewModel

    private val viewModel by lazy {
        // Uses the feature graph's back stack entry so sibling screens in that graph share one
        // view model. The fragment-scoped fallback applies only when listener or its nav
        // controller is null, because getBackStackEntry throws rather than returning null for a
        // graph missing from the back stack.
        listener?.getNavController()?.getBackStackEntry(R.id.nav_graph__training_classes__feature)
            ?.let { nav -> ViewModelProvider(nav, viewModelFactory) }?.get(
                TrainingClassesViewModel::class.java
            )
            ?: ViewModelProvider(this, viewModelFactory)[TrainingClassesViewModel::class.java]
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TrainingClassesBinding {
        return TrainingClassesBinding.inflate(layoutInflater, container, false)
    }

    var dataString: String? = null

    /**
     * Last fallback for the opening tab, read from navArgs only when first needed.
     */
    private val currentItem: Int by lazy { navArgs.currentItem }
    private val navArgs by navArgs<TrainingClassesFragmentArgs>()

    private var searchImage: ImageView? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var mainViewsGroup: Group? = null

    override fun clearBindings() {
        // Drops the mediator and pager adapter so neither keeps driving a destroyed view;
        // showTrainingClasses builds new ones on the next success.
        tabLayoutMediator?.detach()
        viewPager?.adapter = null
    }

    override fun onResume() {
        super.onResume()
        val sessionDataSource = viewModel.sessionDataSource
        // The flag is cleared before the request, so one raised flag leads to exactly one extra
        // load here.
        if (sessionDataSource.needsTrainingsRefresh()) {
            sessionDataSource.setNeedsTrainingsRefresh(false)
            viewModel.requestData()
        }
    }

    override fun onStart() {
        super.onStart()
        // Read again on every start, so it follows the activity's current intent.
        dataString = activity?.intent?.dataString
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchImage = view.findViewById(R.id.training_classes__img__search)
        tabLayout = view.findViewById(R.id.training_classes__tab__main)
        viewPager = view.findViewById(R.id.training_classes__pager__main)
        shimmerLayout = view.findViewById(R.id.training_classes__include__shimmer_skeleton)
        mainViewsGroup = view.findViewById(R.id.training_classes__group__main_views)
        // Registered against viewLifecycleOwner, so each recreated view gets a fresh registration
        // of the same observer.
        viewModel.trainingClassesState.observe(
            viewLifecycleOwner,
            trainingClassesObserver
        )
        searchImage?.setOnClickListener {
            findNavController().navigate(TrainingClassesFragmentDirections.actionGlobalSearch())
        }
        // Requested on every view creation, including a return from the back stack; onResume may
        // request again if the refresh flag is set.
        viewModel.requestData()

    }

    /**
     * Created once with the fragment; it reads the fragment's view fields at each event, so it
     * always uses the views of the current view.
     */
    private val trainingClassesObserver = EventTracker(this)

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Kept in the view model so the page survives view recreation; showTrainingClasses
            // prefers it over the arguments.
            viewModel.selectedPosition = position
        }
    }

    /**
     * A selected tab icon turns black and an unselected one dark gray. A GradientDrawable gets a
     * fill color; any other drawable gets a color filter from ImageLoaderHolder.
     */
    private val tabSelectionListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.icon?.let {
                if (it is GradientDrawable) {
                    it.setColor(Color.BLACK)
                } else {
                    it.setColorFilter(ImageLoaderHolder.getColorFilter(Color.BLACK))
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            // Skipped while detached from a context, since the gray has to be resolved from
            // resources.
            context?.let {
                val color = ContextCompat.getColor(it, R.color.dark_gray_76)
                tab.icon?.let { icon ->
                    if (icon is GradientDrawable) {
                        icon.setColor(color)
                    } else {
                        icon.setColorFilter(ImageLoaderHolder.getColorFilter(color))
                    }
                }
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    companion object {
        const val defaultTab = 0
    }

    /**
     * Shows the skeleton while the classes load; then one tab per class, opening the tab last
     * selected or the one asked for in the arguments. An error shows the error view.
     */
    private class EventTracker(private val fragment: TrainingClassesFragment) :
        Observer<Event<Resource<List<TrainingClassBo>>>> {

        override fun onChanged(value: Event<Resource<List<TrainingClassBo>>>) = with(fragment) {
            // A null from getContentIfNotHandled ends the call without touching any view.
            val result = value.getContentIfNotHandled() ?: return
            // The skeleton shows only while loading and the content group only on success. On an
            // error both are hidden and the error is copied into the view model's uiState.
            shimmerLayout?.isVisible = result is Resource.Loading
            mainViewsGroup?.isVisible = result is Resource.Success
            when (result) {
                is Resource.Success -> showTrainingClasses(result.data)
                is Resource.Error -> viewModel.uiState.value = viewModel.uiState.value.copy(error = result.error)
                is Resource.Loading -> Unit
            }
        }

        private fun TrainingClassesFragment.showTrainingClasses(trainingClasses: List<TrainingClassBo>) {
            // Returns before updating the view model if the views have not been found yet.
            val pager = viewPager ?: return
            val tabs = tabLayout ?: return
            viewModel.trainingClasses = trainingClasses
            viewModel.isDataLoaded = true
            viewModel.sendTrainingClass(trainingClasses)
            // The old mediator is detached first so that only the new one links the tabs to the
            // new adapter.
            tabLayoutMediator?.detach()
            pager.adapter = TrainingClassesPagerAdapter(this, trainingClasses)
            tabLayoutMediator = TabLayoutMediator(tabs, pager) { tab, position -> tab.text = trainingClasses[position].title }
                .also { it.attach() }
            tabs.addOnTabSelectedListener(tabSelectionListener)
            // Unregistering before registering keeps a single callback on the pager across
            // repeated successes.
            pager.unregisterOnPageChangeCallback(pageChangeCallback)
            pager.registerOnPageChangeCallback(pageChangeCallback)
            // indexOfFirst gives -1 when TYPE_KEY is absent or matches no class id.
            val typeTab = trainingClasses.indexOfFirst { it.id == arguments?.getString("TYPE_KEY") }
            // Page choice goes saved selectedPosition first, then the class matching TYPE_KEY,
            // then currentItem. With ids [a, b, c], no saved position and TYPE_KEY "c", the pager
            // opens page 2 without animation; an unmatched key falls through to currentItem.
            pager.setCurrentItem(viewModel.selectedPosition ?: typeTab.takeIf { it >= 0 } ?: currentItem, false)
        }
    }
}

/**
 * The tabs of the training classes screen: one discipline screen per class of the catalogue, and
 * the module rows of the "for you" class.
 */
private class TrainingClassesPagerAdapter(
    fragment: Fragment,
    private val trainingClasses: List<TrainingClassBo>
) : FragmentStateAdapter(fragment) {

    /**
     * One page per class, in list order.
     */
    override fun getItemCount(): Int = trainingClasses.size

    /**
     * A class whose id TrainingClassesType maps to ForYou gets a ForYouClassesFragment. Every
     * other class gets a DisciplineClassesFragment carrying its id under TYPE_KEY.
     */
    override fun createFragment(position: Int): Fragment =
        if (TrainingClassesType.newInstance(trainingClasses[position].id) is TrainingClassesType.ForYou) ForYouClassesFragment()
        else DisciplineClassesFragment().apply { arguments = bundleOf("TYPE_KEY" to trainingClasses[position].id) }
}
