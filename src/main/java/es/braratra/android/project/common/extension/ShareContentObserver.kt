/*
 * Observes share events on one fragment's view lifecycle and passes the content of each to another
 * fragment's dynamic-link share.
 */
package es.braratra.android.project.common.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.ShareContent
import es.braratra.android.project.common.util.lifecycle.Event

/** Shares, through [fragment], each content [shareContent] posts while [owner]'s view lives. */
fun observeShareContent(fragment: BaseFragment<*>, owner: BaseFragment<*>, shareContent: LiveData<Event<ShareContent>>) {
	// Bound to owner's view lifecycle, so delivery stops when that view is destroyed and the call
	// must be repeated for a new view.
	shareContent.observe(owner.viewLifecycleOwner as LifecycleOwner) { event ->
		event.getContentIfNotHandled()?.let {
			fragment.sharedContentWithDynamicLink(it.id, it.title, it.image, it.uriPath)
		}
	}
}
