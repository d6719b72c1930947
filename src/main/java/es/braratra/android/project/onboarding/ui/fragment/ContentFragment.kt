package es.braratra.android.project.onboarding.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import session.SessionHolder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import es.braratra.android.project.inditexcms.ui.fragment.TWUCMSFragment

/** A bottom sheet with the CMS page whose slug is in the "KEY_CONTENT_SLUG" argument. */
class ContentFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        cmsPageContainer(this, arguments?.getString("KEY_CONTENT_SLUG").orEmpty())

    companion object {
        /** A container holding the CMS page of [slug] of the session's store and language. */
        fun cmsPageContainer(fragment: Fragment, slug: String): View {
            val container = FrameLayout(fragment.requireContext()).apply { id = View.generateViewId() }
            val language = SessionHolder.session.getLanguage()
            if (language != null && slug.isNotEmpty() && fragment.childFragmentManager.fragments.isEmpty()) {
                fragment.childFragmentManager.beginTransaction()
                    .add(container.id, TWUCMSFragment.create(SessionHolder.session.getCmsUrl(slug, language)))
                    .commit()
            }
            return container
        }
    }
}
