package help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import session.SessionHolder
import com.inditex.oyshotwu.R

/** The help CMS page (slug given to [newInstance]) in a dialog, as large devices show it. */
class HelpDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = R.id.user_profile_help__container__cms }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val slug = arguments?.getString(KEY_SLUG) ?: return
        val session = SessionHolder.session
        // Without a language there is no CMS address, and the dialog stays empty.
        val language = session.getLanguage() ?: return
        // The CMS screen (TWUCMSFragment) is made through the fragment factory, by class name.
        val cmsFragment = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, CMS_FRAGMENT)
        cmsFragment.arguments = Bundle().apply { putString("KEY_URL", session.getCmsUrl(slug, language)) }
        childFragmentManager.commit { replace(R.id.user_profile_help__container__cms, cmsFragment) }
    }

    companion object {
        private const val KEY_SLUG = "KEY_SLUG"
        private const val CMS_FRAGMENT = "es.braratra.android.project.inditexcms.ui.fragment.TWUCMSFragment"

        fun newInstance(slug: String): HelpDialog = HelpDialog().apply {
            arguments = Bundle().apply { putString(KEY_SLUG, slug) }
        }
    }
}
