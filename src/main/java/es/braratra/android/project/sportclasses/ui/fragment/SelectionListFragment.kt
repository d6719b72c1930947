/*
 * Shows a titled grid of content items chosen through navigation arguments and leads the user to
 * class detail once a choice is made. onViewCreated binds the views, builds the adapter in single
 * or multiple selection mode and asks TrainingClassesViewModel for the items, whose LiveData then
 * feeds the adapter. In single mode a tap tracks analytics, stores the item id in the session and
 * navigates at once. In multiple mode taps only update the view model, and the continue button
 * later tracks and stores the joined ids of selectedPrints before navigating.
 */
package es.braratra.android.project.sportclasses.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import adapter.SelectionListAdapter
import adapter.SelectionMode
import binding.FragmentSelectionListBinding
import com.inditex.oyshotwu.R
import decoration.GridItemDecoration
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.analytics.enums.SportTypeEnum
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.sportclasses.viewmodel.AnalyticsViewModel
import es.braratra.android.project.sportclasses.viewmodel.TrainingClassesViewModel
import es.braratra.android.project.sportclasses.vo.ContentItemVo
import factory.ViewModelFactory
import javax.inject.Inject
import listener.SelectionItemListener
import session.SessionDataSource

class SelectionListFragment : BaseFragment<FragmentSelectionListBinding>(), SelectionItemListener {

    // region Injected

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TrainingClassesViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<AnalyticsViewModel>

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    // endregion

    // region Binded views
    private var titleLabel: TextView? = null
    private var itemsRecyclerView: RecyclerView? = null
    private var bottomButtonsContainer: ConstraintLayout? = null
    private var continueButton: InditexButton? = null
    private var cleanButton: InditexButton? = null
    // endregion

    // region Properties

    private var itemsAdapter: SelectionListAdapter? = null
    /**
     * The lazy block runs only on first access, so listener?.onViewModelCreated() fires once, just
     * before the view model is fetched from a provider scoped to this fragment.
     */
    private val trainingViewModel: TrainingClassesViewModel by lazy {
        listener?.onViewModelCreated()
        ViewModelProvider(this, viewModelFactory).get(TrainingClassesViewModel::class.java)
    }
    /**
     * Built the same way as trainingViewModel; onResume touches it so it exists before any
     * selection is tracked.
     */
    private val analyticsViewModel: AnalyticsViewModel by lazy {
        listener?.onViewModelCreated()
        ViewModelProvider(this, analyticsViewModelFactory).get(AnalyticsViewModel::class.java)
    }

    private val navArgs by navArgs<SelectionListFragmentArgs>()

    /**
     * Reading trainingViewModel here is enough to trigger its lazy creation.
     */
    override fun getFragmentViewModel(): BaseViewModel = trainingViewModel

    // endregion

    // region Life cycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleLabel = view.findViewById<TextView>(R.id.selection_list__label__title)
        itemsRecyclerView = view.findViewById<RecyclerView>(R.id.selection_list__list__items)
        bottomButtonsContainer = view.findViewById<ConstraintLayout>(R.id.selection_list__container__bottom_buttons)
        continueButton = view.findViewById<InditexButton>(R.id.selection_list__btn__continue)
        cleanButton = view.findViewById<InditexButton>(R.id.selection_list__btn__clean)

        titleLabel?.text = navArgs.title
        itemsRecyclerView?.addItemDecoration(
            GridItemDecoration(
                R.dimen.selection_list_horizontal_separation,
                R.dimen.selection_list_vertical_separation
            )
        )
        // The selection mode is fixed from navArgs when the view is created, and the fragment
        // itself is the item listener, so taps come back to onItemSelected.
        itemsAdapter = SelectionListAdapter(
            selectMode = if (navArgs.isMultipleSelection) SelectionMode.Multiple
            else SelectionMode.Single,
            itemListener = this
        )
        itemsRecyclerView?.adapter = itemsAdapter

        continueButton?.setOnClickListener(continueClickListener)
        cleanButton?.setOnClickListener(cleanClickListener)
        // A new listener is registered on each onViewCreated, and it removes itself after the
        // first layout pass.
        bottomButtonsContainer?.viewTreeObserver?.addOnGlobalLayoutListener(
            globalLayoutListener
        )

        // Bound to viewLifecycleOwner so updates stop when the view is destroyed; the observer is
        // attached before the request is made.
        trainingViewModel.contentItemsLiveData.observe(viewLifecycleOwner, sessionObserver)
        trainingViewModel.getTrainersList(navArgs.trainers.list)
    }

    override fun onResume() {
        super.onResume()
        // Makes sure the analytics view model is created
        analyticsViewModel
        // Sent on every resume, with the sport type resolved from navArgs.sportId.
        AnalyticsHelper.onNewTrainingShowAllScreenShowed(SportTypeEnum.fromId(navArgs.sportId))
    }

    override fun clearBindings() {
        // Do nothing.
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSelectionListBinding = FragmentSelectionListBinding.inflate(inflater, container, false)

    // endregion

    // region Listeners

    override fun onItemSelected(item: ContentItemVo) {
        // Joining a one-element list yields just that id, for example "A12" stays "A12".
        val codes = listOf(item.id).joinToString(", ")

        // In multiple mode a tap only changes the view model's selection; navigation waits for the
        // continue button.
        if (navArgs.isMultipleSelection) {
            trainingViewModel.onMultipleItemSelected(item)
            return
        } else {
            analyticsViewModel.trackSelection(
                category = "",
                action = 2,
                code = codes,
                name = item.title
            )
            // Single selection stores one id here, while multiple confirmation writes a
            // comma-joined list to the same field.
            sessionDataSource.currentCodeVersion = codes
            findNavController().navigateSafe(
                SelectionListFragmentDirections.classDetail(
                    sportId = navArgs.sportId,
                    pageName = item.title
                )
            )
        }
    }

    private val continueClickListener =
        View.OnClickListener {
            trackMultipleSelectionConfirmation()
            // The page name is the fixed text "Multiple", while the tracked name comes from the
            // common_multiple string resource.
            findNavController().navigateSafe(
                SelectionListFragmentDirections.classDetail(
                    sportId = navArgs.sportId,
                    pageName = "Multiple"
                )
            )
        }

    private val cleanClickListener = View.OnClickListener {
        trainingViewModel.clearList()
    }

    // endregion

    // region Helpers

    private val sessionObserver = Observer<Event<List<ContentItemVo>>> { onContentItemsLoaded(it.peekContent()) }

    /**
     * The observer reads the list with peekContent, which does not consume the Event, so every
     * emission is submitted to the adapter here.
     */
    private fun onContentItemsLoaded(items: List<ContentItemVo>) {
        itemsAdapter?.submit(items)
    }

    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself first makes the rest run once per registration.
            bottomButtonsContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

            // The measured height is kept in the view model, or null if the container is missing.
            trainingViewModel.position = bottomButtonsContainer?.measuredHeight

            // When not refreshing, the bar is collapsed to zero height; reassigning layoutParams
            // requests a new layout. For example, a measured height of 120 px is stored while the
            // bar is drawn at 0.
            if (!trainingViewModel.isRefreshing) {
                bottomButtonsContainer?.apply {
                    layoutParams?.height = 0
                    layoutParams = layoutParams
                }
            }
        }
    }

    private fun trackMultipleSelectionConfirmation() {
        // Ids are joined with "," and no space, so selections "A" and "B" give "A,B", unlike the
        // ", " separator used for a single tap.
        analyticsViewModel.trackSelection(
            category = "",
            action = 2,
            code = trainingViewModel.selectedPrints.joinToString(",") { it.id },
            name = requireContext().getString(R.string.common_multiple)
        )
        // The same joined string as the tracked code is computed again and stored in the session.
        sessionDataSource.currentCodeVersion =
            trainingViewModel.selectedPrints.joinToString(",") { it.id }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // endregion

}
