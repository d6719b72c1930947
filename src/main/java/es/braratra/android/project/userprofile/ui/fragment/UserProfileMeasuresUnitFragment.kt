/*
 * Shows a screen that lists the metric and imperial measure systems and forwards the user's choice
 * to the profile view model. createBinding inflates the layout by hand and stores the binding.
 * onViewCreated then attaches a UnitSelectionAdapter built from the listener and the session's
 * current system measure. The adapter calls the listener for labels and selections, and each
 * selection goes to tryToUpdateRemoteSystemMeasure. Both view models are built lazily on first
 * access, and each notifies the listener when it is built.
 */
package es.braratra.android.project.userprofile.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure
import es.braratra.android.project.userprofile.viewmodel.UserProfileAnalyticsViewModel
import es.braratra.android.project.userprofile.viewmodel.UserProfileViewModel
import adapter.UnitSelectionAdapter
import adapter.UnitSelectionListener
import databinding.FragmentUserProfileMeasuresUnitBinding
import factory.ViewModelFactory
import javax.inject.Inject

class UserProfileMeasuresUnitFragment : BaseFragment<FragmentUserProfileMeasuresUnitBinding>() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<UserProfileViewModel>
    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<UserProfileAnalyticsViewModel>

    /**
     * ViewModelProvider scopes the instance to this fragment. The injected factory must already be
     * set before first access, or lateinit throws.
     */
    private val viewModel by lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(UserProfileViewModel::class.java)
    }

    private val analyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(UserProfileAnalyticsViewModel::class.java)
    }

    override fun getFragmentViewModel() = viewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentUserProfileMeasuresUnitBinding {
        val view = inflater.inflate(R.layout.fragment_user_profile__measures_unit, container, false)
        // Fails at once, naming the missing id, instead of leaving a null list to crash later.
        val list = ViewBindings.findChildViewById<View>(view, R.id.user_profile__row__measure_units_list) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.user_profile__row__measure_units_list)
            )
        // The cast assumes the layout root is a LinearLayout. The binding is stored so that the
        // binding getter and the listener can reach it.
        return FragmentUserProfileMeasuresUnitBinding(view as LinearLayout, list).also { _binding = it }
    }

    private var _binding: FragmentUserProfileMeasuresUnitBinding? = null

    /**
     * Throws if read before createBinding or after clearBindings, including from the listener's
     * getLabel.
     */
    private val binding: FragmentUserProfileMeasuresUnitBinding get() = _binding!!

    override fun clearBindings() {
        _binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    }

    /**
     * After navigating up for home, the base class result is still returned, so super always runs
     * too.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            findNavController().navigateUp()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before the adapter is built.
        viewModel.localizableManager = this.localizableManager

        // Makes sure the analytics view model is created before tracking the screen
        analyticsViewModel.javaClass
        AnalyticsHelper.onUserProfileMeasureUnitsScreenShowed()

        with(binding) {
            // The stored measure is handed to the adapter together with the listener.
            val systemMeasure = SessionHolder.session.getSystemMeasure()
            val unitListAdapter = UnitSelectionAdapter(unitSelectionListener, systemMeasure)
            list.adapter = unitListAdapter
            // Always two entries in fixed order: metric first, then imperial.
            unitListAdapter.submitList(
                listOf(SystemMeasure.Metric(), SystemMeasure.Imperial()).toMutableList()
            )
        }

        // Needed for onOptionsItemSelected to receive the home item.
        setHasOptionsMenu(true)
    }

    private val unitSelectionListener = object : UnitSelectionListener {
        override fun onUnitSelected(measureUnit: SystemMeasure) {
            viewModel.tryToUpdateRemoteSystemMeasure(measureUnit)
        }

        // Builds a new LocalizableManager from the root context on each call. Any measure that is
        // not Metric gets the imperial label.
        override fun getLabel(measureUnit: SystemMeasure): String = with(binding) {
            val manager = LocalizableManager(root.context)
            if (measureUnit is SystemMeasure.Metric) manager.getLocalizedString(R.string.metric).toString()
            else manager.getLocalizedString(R.string.imperial).toString()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
