/*
 * Shows a no-connection screen in Compose and leaves it by popping the back stack once the network
 * is back. Connectivity is checked each time the fragment resumes and when the retry action of
 * NoConnectionScreen is invoked. The view model is created lazily on first access.
 */
package es.braratra.android.project.noConnection.ui.fragment

import androidx.navigation.fragment.findNavController
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider

import es.braratra.android.project.common.ui.BaseComposeFragment
import es.braratra.android.project.common.util.NetworkUtil
import es.braratra.android.project.noConnection.presentation.composable.NoConnectionScreen

import challenge.ChallengeTarget

import noconnection.NoConnectionViewModel

import factory.ViewModelFactory

import javax.inject.Inject

class NoConnectionFragment : BaseComposeFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<NoConnectionViewModel>

    /**
     * Built on first access, after the injected factory must be set; listener is told before the
     * provider lookup, so it hears about creation only once per fragment.
     */
    private val viewModel by lazy {
        viewModelFactory.let {
            listener?.onViewModelCreated()

            ViewModelProvider(this, it).get(NoConnectionViewModel::class.java)
        }
    }

    override fun getFragmentViewModel() = viewModel

    override fun setupViews() {
    }

    @Composable
    override fun Content() {
        // Nothing is drawn while localizableManager is null.
        localizableManager?.let {
            NoConnectionScreen(
                it,
                {
                    // Retry only navigates back when a connection is found; otherwise the screen
                    // stays as it is.
                    if (NetworkUtil.isConnected(context)) {
                        findNavController().popBackStack()
                    }
                },
                {
                    viewModel.setChallengeTarget(ChallengeTarget.Default, true)
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Coming back to this screen with the network already restored dismisses it without any
        // user action.
        if (NetworkUtil.isConnected(context)) {
            findNavController().popBackStack()
        }
    }
}
