/*
 * Hosts the store and language selection screen as a Compose fragment, with injected view-model
 * factories and the session store. Callbacks passed into SelectStoreScreen report the chosen
 * country and language to analytics. A successful save restarts the activity and leaves the
 * selection flow. Back presses, the toolbar's up button and the options menu are handled here, and
 * the view model's pending handler callback is removed when the fragment is destroyed.
 */
package es.braratra.android.project.selectstore.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.inditex.oyshotwu.R
import factory.ViewModelFactory
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.ui.BaseComposeFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.data.model.stores.LanguageBo
import es.braratra.android.project.data.model.stores.StoreBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.selectstore.presentation.composable.SelectStoreScreen
import es.braratra.android.project.selectstore.viewmodel.AnalyticsViewModel
import es.braratra.android.project.selectstore.viewmodel.SelectStoreViewModel
import javax.inject.Inject
import session.SessionDataSource

class SelectStoreFragment : BaseComposeFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SelectStoreViewModel>

    /**
     * The view model is scoped to the select-store navigation graph's back-stack entry when a nav
     * controller is available, so every destination in that graph shares one instance. Otherwise
     * it falls back to this fragment. Because the delegate is lazy, it must not be read before
     * injection has filled viewModelFactory.
     */
    private val viewModel by lazy {
        val factory = viewModelFactory
        val navController = listener?.getNavController()
        if (navController != null) {
            ViewModelProvider(navController.getBackStackEntry(R.id.nav_graph__select_store_feature), factory)
                .get(SelectStoreViewModel::class.java)
        } else {
            ViewModelProvider(this, factory).get(SelectStoreViewModel::class.java)
        }
    }

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<AnalyticsViewModel>

    private val analyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        // The navigation controller is looked up, but this view model stays scoped to the fragment
        listener?.getNavController()
        ViewModelProvider(this, factory).get(AnalyticsViewModel::class.java)
    }

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    /**
     * Only a Success result acts. The activity is recreated and the repository is notified before
     * navigating. When the store is being changed, the whole select-store graph is popped,
     * inclusive. On a first selection, the required flag is cleared and the stack pops back to the
     * launcher graph, which is kept.
     */
    private val onSavedStoreListener: (Resource<Void?>) -> Unit = { asyncResult ->
        if (asyncResult is Resource.Success) {
            activity?.recreate()
            viewModel.storeRepository.onStoreSaved()

            if (sessionDataSource.isChangingStore()) {
                findNavController().popBackStack(R.id.nav_graph__select_store_feature, true)
            } else {
                sessionDataSource.setStoreSelectionRequired(false)
                findNavController().popBackStack(R.id.nav_graph__launcher_feature, false)
            }
        }
    }

    /**
     * Reading analyticsViewModel here creates it on first use. The country code is then pushed
     * into AnalyticsHelper.
     */
    private val onCountryListener: (StoreBo) -> Unit = { store ->
        analyticsViewModel.run { AnalyticsHelper.updateCountryIsoCode(store.countryCode) }
    }

    /**
     * Works the same way as the country listener, but sends the language code instead.
     */
    private val onLanguageListener: (LanguageBo) -> Unit = { language ->
        analyticsViewModel.run { AnalyticsHelper.updateLanguage(language.code) }
    }

    private val onBackListener: () -> Unit = { findNavController().navigateUp() }

    override fun getFragmentViewModel(): BaseViewModel = viewModel

    @Composable
    override fun Content() {
        // This runs on every composition of Content, not once per fragment.
        setHasOptionsMenu(true)
        SelectStoreScreen(
            viewModel,
            localizableManager,
            sessionDataSource.isLargePortDevice,
            sessionDataSource.isLargeLandDevice,
            onCountryListener,
            onLanguageListener,
            onSavedStoreListener,
            onBackListener
        )
        // With no stored store there is no earlier screen to return to, so the activity is
        // finished instead.
        BackHandler {
            if (sessionDataSource.getStore() == null) {
                activity?.finish()
            } else {
                findNavController().navigateUp()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.setSoftInputMode(32)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing the menu removes any items added by super or by the host activity.
        menu.clear()
    }

    override fun onDestroy() {
        // The pending callback is removed so it cannot fire after the fragment is gone. Reading
        // viewModel here would create it if it had never been accessed.
        viewModel.handler.removeCallbacks(viewModel.callback)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow maps to navigateUp, matching the back behaviour when a store
        // exists.
        return if (item.itemId == android.R.id.home) {
            findNavController().navigateUp()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen-shown event fires on every resume, including each return from the background.
        analyticsViewModel.run { AnalyticsHelper.onSelectStoreScreenShowed() }
    }
}
