/*
 * Hosts the launch screen. It gets launcher and analytics view models through injected factories,
 * stores device-size flags in the global session and makes sure a session id exists. Once the view
 * is created, it reports the version and device to analytics and observes navigation targets. Then
 * it starts the launcher and observes remote config.
 */
package es.braratra.android.project.launcher.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import session.SessionHolder
import com.inditex.oyshotwu.R

import databinding.FragmentLauncherBinding

import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.launcher.ui.viewmodel.AnalyticsViewModel
import es.braratra.android.project.launcher.ui.viewmodel.LauncherViewModel

import java.util.UUID

import javax.inject.Inject

import session.SessionDataSource

import factory.ViewModelFactory

class LauncherFragment : BaseFragment<FragmentLauncherBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var viewModelFactory : ViewModelFactory<LauncherViewModel>

    @Inject
    lateinit var analyticsViewModelFactory : ViewModelFactory<AnalyticsViewModel>

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    /**
     * Created on first access, which happens in onCreate. The listener is notified before the
     * ViewModelProvider lookup, and later accesses return the same instance.
     */
    private val viewModel: LauncherViewModel by lazy {
        listener?.onViewModelCreated()
        ViewModelProvider(this, viewModelFactory).get(LauncherViewModel::class.java)
    }

    private val analyticsViewModel: AnalyticsViewModel by lazy {
        listener?.onViewModelCreated()
        ViewModelProvider(this, analyticsViewModelFactory).get(AnalyticsViewModel::class.java)
    }

    override fun getFragmentViewModel(): BaseViewModel = launcherViewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLauncherBinding = FragmentLauncherBinding.bind(inflater.inflate(R.layout.fragment__launcher, container, false))

    override fun clearBindings() {}

    val launcherViewModel: LauncherViewModel
        get() = viewModel

    /**
     * Built when the fragment is constructed, but attached to the navigation target only in
     * onViewCreated.
     */
    private val launcherObserver = LauncherObserver(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SessionHolder.session.isLargeDevice = isLargeDevice
        SessionHolder.session.isLargePortDevice = isLargePortDevice
        SessionHolder.session.isLargeLandDevice = isLargeLandDevice

        // A new random id is stored only when the view model's data source holds an empty one. An
        // existing id is kept, so recreating the fragment reuses it.
        val viewModelSessionDataSource = launcherViewModel.sessionDataSource
        if (viewModelSessionDataSource.getSessionId().isEmpty()) {
            viewModelSessionDataSource.setSessionId(UUID.randomUUID().toString())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val buildConfig = launcherViewModel.buildConfig
        // Debug builds append the version code, so versionName 2.1 with versionCode 45 gives "2.1
        // (45)". Other builds send just "2.1".
        val codeVersion = when {
            buildConfig.debugMode -> buildConfig.versionName + " (" + buildConfig.versionCode + ")"
            else -> buildConfig.versionName
        }
        analyticsViewModel.setCodeVersion(codeVersion)
        analyticsViewModel.setDevice(Build.DEVICE)

        setHasOptionsMenu(true)

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not stack observers.
        launcherViewModel.navigationTarget.observe(viewLifecycleOwner, launcherObserver)
        // start runs only while the fragment has a context. Remote config is observed either way.
        context?.let { launcherViewModel.start(it) }
        launcherViewModel.observeRemoteConfig()
    }

}
