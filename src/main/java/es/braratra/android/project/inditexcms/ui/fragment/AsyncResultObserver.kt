package es.braratra.android.project.inditexcms.ui.fragment

import androidx.lifecycle.Observer
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.data.repository.util.Resource

/** Shows a failed request's reason in [fragment]'s error view; the other results leave it as it is. */
class AsyncResultObserver(private val fragment: BaseFragment<*>) : Observer<Resource<Void?>> {
	override fun onChanged(value: Resource<Void?>) {
		if (value is Resource.Error) fragment.showErrorContainer(value.error.debugMessage)
	}
}
