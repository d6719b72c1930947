/*
 * Shows the same CMS container as ContentFragment's sheet, but in a plain dialog. newInstance
 * stores the slug under the argument key, and a missing argument becomes an empty slug, for which
 * cmsPageContainer adds no page.
 */
package es.braratra.android.project.onboarding.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/** On large screens: a dialog with the CMS page of a slug. */
class ContentDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ContentFragment.cmsPageContainer(this, arguments?.getString(KEY_CONTENT_SLUG).orEmpty())

    companion object {
        private const val KEY_CONTENT_SLUG = "KEY_CONTENT_SLUG"

        fun newInstance(slug: String) = ContentDialog().apply { arguments = bundleOf(KEY_CONTENT_SLUG to slug) }
    }
}
